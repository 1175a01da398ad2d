/*
 * Search text field that fetches suggestions in the background as the text changes and reports
 * them, along with submitted searches, to listeners. Each non-blank text change or focus change
 * starts an AsyncTask that asks the SuggestionEngine for up to suggestionLimit results, cancelling
 * the previous task; blank text cancels and clears instead. Results are wrapped in Suggestion
 * objects, stored with the query they belong to and passed to the SuggestionsListener on the UI
 * thread. Submitting, through the keyboard search action or submitQuery, drops pending suggestions
 * and calls the SearchListener.
 */
package be.zalbefen.android.material;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import be.zalbefen.android.utils.R;

import java.util.ArrayList;
import java.util.List;

public class SearchInput extends EditText {

    /**
     * Maximum number of results requested from the engine per query.
     */
    private int suggestionLimit = 4;
    private SuggestionEngine engine;

    /**
     * Pending suggestion fetch; null when none has been started or after cancelTask.
     */
    private AsyncTask<String, Void, List<Object>> task;


    /**
     * Query the pending fetch is for, used to avoid starting a duplicate fetch; null when nothing
     * is loading.
     */
    private String loadingQuery;

    private SuggestionSearchListener suggestionSearchListener;
    private SuggestionsListener suggestionsListener;
    private SearchListener searchListener;
    /**
     * Query whose results are in currentSuggestions; null after clearing.
     */
    private String currentSuggestionQuery;
    private List<Suggestion> currentSuggestions;

    public SearchInput(Context context) {
        this(context, null);
    }

    public SearchInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, R.style.SearchInput);
    }

    public SearchInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, R.style.SearchInput);
    }

    public SearchInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Theme theme = context.getTheme();
        // Only imeOptions and inputType are read; the defaults give a search action key and plain
        // text input when the layout sets neither.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.SearchInput, defStyleAttr, defStyleRes);
        int N = a.getIndexCount();
        int imeOptions = EditorInfo.IME_ACTION_SEARCH;
        int inputType = InputType.TYPE_CLASS_TEXT;
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SearchInput_android_imeOptions) {
                imeOptions = a.getInt(attr, imeOptions);
            } else if (attr == R.styleable.SearchInput_android_inputType) {
                inputType = a.getInt(attr, inputType);
            }
        }
        a.recycle();
        setImeOptions(imeOptions);
        setInputType(inputType);
    }

    public void submitQuery(String query) {
        // setText fires onTextChanged and may start a suggestion fetch; cancelTask below runs
        // after it so that fetch is dropped.
        setText(query);
        setSelection(query.length());
        notifySearch(query);
        cancelTask();
        // Publishes a null list with the submitted query, telling listeners that suggestions are
        // closed for this search.
        publishSuggestions(null, query);
        if (searchListener != null) {
            searchListener.onSearch(query);
        }
    }

    public void search() {
        String query = getText().toString();
        submitQuery(query);
    }

    public List<Suggestion> getCurrentSuggestions() {
        return currentSuggestions;
    }

    public String getCurrentSuggestionQuery() {
        return currentSuggestionQuery;
    }

    public String getLoadingQuery() {
        return loadingQuery;
    }

    public void setSuggestionEngine(SuggestionEngine engine) {
        this.engine = engine;
    }

    public void setSuggestionSearchListener(SuggestionSearchListener listener) {
        this.suggestionSearchListener = listener;
    }

    public void setSuggestionsListener(SuggestionsListener listener) {
        this.suggestionsListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    private void onQueryChanged(String query) {
        // Blank or whitespace-only text clears suggestions instead of querying.
        if (query.trim().length() == 0) {
            clearSuggestions();
        } else {
            requestSuggestions(query);
        }
    }

    private void requestSuggestions(String query) {
        // Nothing happens without an engine, or when the same query is already loading.
        if (engine != null
                && (loadingQuery == null || !loadingQuery.equals(query))) {
            startSuggestionTask(query);
        }
    }

    private void startSuggestionTask(final String query) {
        // Cancelling resets loadingQuery, so it must run before the new query is recorded.
        cancelTask();
        loadingQuery = query;
        task = new AsyncTask<String, Void, List<Object>>() {

            @Override
            protected List<Object> doInBackground(String... params) {
                // Runs off the UI thread, so the engine's fetchSuggestions runs there too.
                return fetchInBackground(params);
            }

            @Override
            protected void onPostExecute(List<Object> objects) {
                loadingQuery = null;
                publishResult(objects);
            }

            protected List<Object> fetchInBackground(String... params) {
                return engine.fetchSuggestions(params[0], suggestionLimit);
            }

            protected void publishResult(List<Object> suggestions) {
                // Uses the query captured when the task started, so the list is paired with the
                // text it was fetched for.
                publishSuggestions(suggestions, query);
            }
        };
        task.execute(query);
    }

    private void clearSuggestions() {
        cancelTask();
        loadingQuery = null;
        publishSuggestions(null, null);
    }

    private void cancelTask() {
        try {
            // Interrupts the fetch if it is running; the finally block clears the task and loading
            // query in every case.
            task.cancel(true);
        } catch (Exception ignore) {
        } finally {
            task = null;
            loadingQuery = null;
        }
    }

    private void notifySearch(String query) {

    }

    /**
     * Wraps each raw engine result in a Suggestion in the same order; a null list stays null
     * rather than becoming empty, and listeners get the list and query together.
     */
    private void publishSuggestions(List<Object> suggestions, String query) {
        currentSuggestionQuery = query;
        if (suggestions == null) {
            currentSuggestions = null;
        } else {
            currentSuggestions = new ArrayList<>(suggestions.size());
            for (Object o : suggestions) {
                currentSuggestions.add(new Suggestion(o));
            }
        }
        if (suggestionsListener != null) {
            suggestionsListener.onSuggestionsChanged(this, currentSuggestions, currentSuggestionQuery);
        }
    }

    @Override
    protected void onTextChanged(CharSequence char_sequence, int i, int i1, int i2) {
        onQueryChanged(char_sequence.toString());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Re-evaluates the current text on both gaining and losing focus.
        onQueryChanged(getText().toString());
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The search action submits the current text; other actions keep the default handling.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
            search();
        } else {
            super.onEditorAction(actionCode);
        }
    }

    /**
     * Holder for one raw result returned by the engine.
     */
    public class Suggestion {
        public final Object value;

        public Suggestion(Object value) {
            this.value = value;
        }
    }

    public interface SuggestionEngine {

        /**
         * Called on a background thread with the query and the result limit.
         */
        List<Object> fetchSuggestions(String query, int limit);
    }

    public interface SuggestionSearchListener {

    }

    public interface SuggestionsListener {
        /**
         * query is null when suggestions were cleared; suggestions is null when cleared or after a
         * submit.
         */
        void onSuggestionsChanged(SearchInput searchInput, List<Suggestion> suggestions, String query);
    }

    public interface SearchListener {
        void onSearch(String query);
    }

}
