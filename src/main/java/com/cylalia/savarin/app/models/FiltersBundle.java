/*
 * Keeps an ordered set of search filters, each with two copies of its state: a committed value
 * that callers read and a current value that the filter's editor changes. An editor from getEditor
 * writes only the current value and refreshes the summary TextView from getView, held through a
 * transient weak reference so the filter can be serialized and never keeps a view alive. commit
 * copies current into committed, revert copies committed back into current and refreshes the
 * summary, so edits can be accepted or dropped. apply copies committed values from a same-keyed
 * filter in another bundle.
 */
package com.cylalia.savarin.app.models;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipConstants;
import com.cylalia.savarin.app.views.controls.AreaEdit;
import com.cylalia.savarin.app.views.controls.ContextsEdit;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.controls.PriceEdit;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FiltersBundle implements Serializable {
    /**
     * LinkedHashMap keeps insertion order, so getFilters and toString visit filters in the order
     * they were added; adding an existing key again replaces its filter but keeps its first
     * position.
     */
    private LinkedHashMap<String, Filter> mFilters = new LinkedHashMap<String, Filter>();

    public void add(String key, Filter filter) {
        mFilters.put(key, filter);
    }

    public Filter get(String key) {
        return mFilters.get(key);
    }

    public Collection<Filter> getFilters() {
        // Returns the map's live values view, so filters added later appear in it and removing
        // through it removes them from the bundle.
        return mFilters.values();
    }

    public void apply(FiltersBundle filters) {
        // Walks only this bundle's keys: keys found only in the other bundle are ignored, and a
        // key whose filter is of another class makes that filter's apply throw
        // IllegalArgumentException partway through, with earlier keys already applied.
        for (Map.Entry<String, Filter> entry: mFilters.entrySet()) {
            Filter other = filters.get(entry.getKey());
            if (other != null) {
                entry.getValue().apply(other);
            }
        }
    }

    public void commit() {
        for (Filter filter:mFilters.values()) {
            filter.commit();
        }
    }

    public void revert() {
        for (Filter filter:mFilters.values()) {
            filter.revert();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as FilterBundle@12345 [a => X,b => Y,], with a comma after every
        // entry including the last.
        builder.append("FilterBundle@").append(hashCode()).append(" [");
        for (Map.Entry<String, Filter> entry:mFilters.entrySet()) {
            builder.append(entry.getKey()).append(" => ").append(entry.getValue().toString()).append(",");
        }
        builder.append("]");
        return builder.toString();
    }

    public interface Filter extends Serializable {
        /**
         * Every implementation here throws IllegalArgumentException when the override is of
         * another class and does nothing when it is the same instance.
         */
        void apply(Filter override);
        void commit();
        void revert();

        /**
         * Return a View which illustrate this filter.
         */
        View getView(Context context);
        /**
         * Return a View which allow the user to edit this filter.
         */
        View getEditor(Context context);
    }

    public static class PriceFilter implements Filter {
        /**
         * Transient because a TextView cannot be serialized; after deserialization it is null
         * until getView runs again, and syncView calls are skipped until then.
         */
        private transient WeakReference<TextView> mViewReference;
        /**
         * mCurrentMin/mCurrentMax are the values being edited; mMin/mMax are the committed ones
         * that getMin and apply use.
         */
        Float mCurrentMin;
        Float mMin;

        Float mCurrentMax;
        Float mMax;

        public PriceFilter(Float min, Float max) {
            // Both copies start equal, so a revert before any edit changes nothing.
            mCurrentMin = mMin = min;
            mCurrentMax = mMax = max;
        }

        public Float getMin() {
            // Returns the committed minimum, so an edit shows here only after commit.
            return mMin;
        }

        @Override
        public void commit() {
            mMax = mCurrentMax;
            mMin = mCurrentMin;
        }

        @Override
        public void revert() {
            mCurrentMax = mMax;
            mCurrentMin = mMin;
            // Refreshes the summary only if getView has been called and the TextView is still
            // alive; syncView also ignores a null view.
            if (mViewReference != null) {
                syncView(mViewReference.get());
            }
        }

        private void syncView(TextView textView) {
            if (textView != null) {
                StringBuilder builder = new StringBuilder();
                // Each bound is shown only when set and rounded to whole units by %.0f: min 10 and
                // max 249.6 give "from 10 to 250", only max 80 gives "to 80", neither gives empty
                // text.
                if(mCurrentMin != null){
                    builder.append(String.format("from %.0f", mCurrentMin));
                }
                if(mCurrentMax != null){
                    if(builder.length() > 0) builder.append(" ");
                    builder.append(String.format("to %.0f", mCurrentMax));
                }
                textView.setText(builder.toString());
            }
        }

        @Override
        public void apply(Filter override) {
            if (!(override instanceof PriceFilter)) {
                throw new IllegalArgumentException();
            }
            // Copies only the committed bounds; mCurrentMin/mCurrentMax and the summary keep their
            // old values until a revert copies the new committed ones across.
            if (override != this) {
                mMax = ((PriceFilter)override).mMax;
                mMin = ((PriceFilter)override).mMin;
            }
        }

        @Override
        public View getView(Context context) {
            // Reuses the TextView still held in the weak reference and builds a new one with the
            // budget icon only when there is none, so repeated calls return the same view while it
            // is alive.
            TextView textView = mViewReference != null? mViewReference.get() : null;
            if (textView == null) {
                textView = new TextView(context);
                textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp5));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ico_budget_active), null, null, null);
                mViewReference = new WeakReference<TextView>(textView);
            }
            syncView(textView);
            return textView;
        }

        @Override
        public View getEditor(Context context) {
            PriceEdit priceEdit = new PriceEdit(context);

            // The editor sets only the minimum, and only when mMin is non-null, because unboxing
            // null throws. The value is truncated, so 12.9 becomes 12.
            if (mMin != null) {
                priceEdit.setValue((int)mMin.floatValue());
            }

            priceEdit.setPriceEditListener(new PriceEdit.PriceEditListener() {
                @Override
                public void onPriceChanged(PriceEdit priceEdit, int value, String label) {
                    // Only the current minimum follows the editor; the maximum is left as it is,
                    // and the new value reaches getMin only after commit.
                    mCurrentMin = (float)value;
                    if (mViewReference != null) {
                        TextView textView = mViewReference.get();
                        syncView(textView);
                    }

                }
            });

            return priceEdit;
        }
    }




    public static class GenresFilter implements Filter {
        private transient WeakReference<TextView> mViewReference;
        /**
         * A null list is shown as all genres selected; the editor stores null when every available
         * genre is picked.
         */
        List<String> mGenres;
        List<String> mCurrentGenres;

        public GenresFilter(Set<String> genres) {
            // The set is copied into a new LinkedList in the set's iteration order, and both
            // fields then share that one list; with a null set both stay null.
            if(genres != null) {
                mGenres = new LinkedList<String>();
                for (String item:genres) {
                    mGenres.add(item);
                }
                mCurrentGenres = mGenres;
            }
        }

        public String getGenre(){
            // Joins the committed genres with commas and drops the last one: [rock, jazz] gives
            // "rock,jazz", an empty list gives "", a null list gives null.
            if(mGenres == null) return null;
            StringBuilder sb = new StringBuilder();
            for(String item:mGenres) {
                sb.append(item);
                sb.append(",");
            }
            if(sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        public String[] getGenres(){
            return mGenres == null? null : mGenres.toArray(new String[mGenres.size()]);
        }

        @Override
        public void commit() {
            // Assigns the reference, not a copy, so after commit or revert both fields point at
            // the same list.
            mGenres = mCurrentGenres;
        }

        @Override
        public void revert() {
            mCurrentGenres = mGenres;
            if (mViewReference != null) {
                syncView(mViewReference.get());
            }
        }

        private void syncView(TextView textView) {
            if (textView != null) {
                // Four cases: null shows the all-genres text, an empty list its own text, one
                // genre its name, and more than one the first name with the rest counted, e.g.
                // [rock, jazz, soul] gives "rock and 2 others".
                if (mCurrentGenres == null) {
                    textView.setText("All genres selected");
                } else if (mCurrentGenres.size() == 0) {
                    textView.setText("Every genres");
                } else if (mCurrentGenres.size() == 1) {
                    textView.setText(mCurrentGenres.get(0));
                } else {
                    textView.setText(String.format("%s and %d others", mCurrentGenres.get(0), mCurrentGenres.size() - 1));
                }
            }
        }

        @Override
        public void apply(Filter override) {
            if (!(override instanceof GenresFilter)) {
                throw new IllegalArgumentException();
            }
            if (override != this) {
                // Takes only the committed list, shared by reference with the override; the
                // current list and summary stay as they were until revert.
                mGenres = ((GenresFilter)override).mGenres;
            }
        }

        @Override
        public View getView(Context context) {
            TextView textView = mViewReference != null? mViewReference.get() : null;
            if (textView == null) {
                textView = new TextView(context);
                textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp5));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ico_genre_active), null, null, null);
                mViewReference = new WeakReference<TextView>(textView);
            }
            syncView(textView);
            return textView;
        }

        @Override
        public View getEditor(Context context) {
            GenresEdit genresEdit = new GenresEdit(context);
            // The editor starts from the committed list, not from mCurrentGenres, so uncommitted
            // changes from an earlier editor are not shown in it.
            genresEdit.setGenres(mGenres);
            genresEdit.setListener(new GenresEdit.GenresEditListener() {
                @Override
                public void onGenresEditChange(GenresEdit genresEdit) {
                    List<String> genres = genresEdit.getGenres();
                    // Picking every genre collapses to null: with 12 genres available and all 12
                    // checked, mCurrentGenres becomes null and the summary shows the all-genres
                    // text, while 11 of 12 keeps the list.
                    if (genres.size() == genresEdit.getAvailableGenresCount()) {
                        mCurrentGenres = null;
                    } else {
                        mCurrentGenres = genres;
                    }
                    if (mViewReference != null) {
                        TextView textView = mViewReference.get();
                        syncView(textView);
                    }
                }
            });
            return genresEdit;
        }

    }

    public static class ContextsFilter implements Filter {
        private transient WeakReference<TextView> mViewReference;
        /**
         * Committed and edited selections; both stay null when the constructor gets a null list.
         */
        private List<String> mStylesSelectedList;
        private List<String> mCurrentStylesSelectedList;

        public ContextsFilter(LinkedList<String> list) {
            if (list != null) {
                // Copies the caller's list so its later changes do not reach the filter; both
                // fields then share the copy.
                mStylesSelectedList = new LinkedList<>();
                for(String item : list) {
                    mStylesSelectedList.add(item);
                }
                mCurrentStylesSelectedList = mStylesSelectedList;
            }
        }

        @Override
        public void apply(Filter override) {
            if (!(override instanceof ContextsFilter)) {
                throw new IllegalArgumentException();
            }
            if (override != this) {
                // Only the committed list is taken, by reference; the edited list and summary stay
                // as they were until revert.
                mStylesSelectedList = ((ContextsFilter)override).mStylesSelectedList;
            }
        }

        @Override
        public View getView(Context context) {
            TextView textView = mViewReference != null? mViewReference.get() : null;
            if (textView == null) {
                textView = new TextView(context);
                textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.meta_icon_spacing));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ico_context_active), null, null, null);
                mViewReference = new WeakReference<TextView>(textView);
            }
            syncView(textView);
            return textView;
        }

        @Override
        public View getEditor(Context context) {
            ContextsEdit contextsEdit = new ContextsEdit(context);
            // Seeds the editor with the committed selection, not the edited one.
            contextsEdit.setContexts(mStylesSelectedList);

            contextsEdit.setListener(new ContextsEdit.ContextsEditListener() {
                @Override
                public void onCheckedChanged(ContextsEdit contextsEdit) {
                    // The editor's list is stored as returned, with no collapse to null when
                    // everything is checked.
                    mCurrentStylesSelectedList = contextsEdit.getContexts();
                    if (mViewReference != null) {
                        TextView textView = mViewReference.get();
                        syncView(textView);
                    }
                }
            });

            return contextsEdit;
        }

        @Override
        public void commit() {
            mStylesSelectedList = mCurrentStylesSelectedList;
        }

        @Override
        public void revert() {
            mCurrentStylesSelectedList= mStylesSelectedList;
            if (mViewReference != null) {
                syncView(mViewReference.get());
            }
        }

        private void syncView(TextView textView) {
            if (textView  != null) {

                // null and empty both show the none text; a list as long as WipConstants' category
                // list shows the all text, judged by count alone; otherwise one name, or the first
                // name with the rest counted, e.g. three picks give "X and 2 others".
                if (mCurrentStylesSelectedList == null || mCurrentStylesSelectedList.size() == 0) {
                    textView.setText(R.string.context_edit_none);
                } else if(mCurrentStylesSelectedList.size() == WipConstants.getCategories().size()) {
                    textView.setText(R.string.context_edit_all);
                } else if (mCurrentStylesSelectedList.size() == 1) {
                    textView.setText(mCurrentStylesSelectedList.get(0));
                } else {
                    textView.setText(String.format("%s and %d others", mCurrentStylesSelectedList.get(0), mCurrentStylesSelectedList.size() - 1));
                }
            }
        }

        /**
         * Return comas separated string of currently selected styles. Can be null.
         */
        public String getStyle(){
            // Reads the committed list: [a, b] gives "a,b", an empty list gives "".
            if(mStylesSelectedList == null) return null;
            StringBuilder sb = new StringBuilder();
            for(String item:mStylesSelectedList) {
                sb.append(item);
                sb.append(",");
            }
            if(sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        /**
         * Return an array of currently selected styles. Can be null.
         */
        public String[] getStyles() {
            return mStylesSelectedList == null? null : mStylesSelectedList.toArray(new String[mStylesSelectedList.size()]);
        }
    }

    public static class GeographicalFilter implements Filter {
        transient WeakReference<TextView> mViewReference;

        /**
         * Mode 0 selects a named area (flag value and label), any other mode a maximum distance,
         * and the listener stores only 0 or 1. Both sets of fields are kept, so switching modes
         * leaves the other mode's values in place.
         */
        int mCurrentMode = 0;
        int mMode = 0;

        String mCurrentFlagValue = null;
        String mFlagValue = null;
        /**
         * Defaults are no flag value, the label World and a distance of 50, so a fresh filter
         * shows World.
         */
        String mCurrentFlagLabel = "World";
        String mFlagLabel = "World";

        float mCurrentDistanceMax = 50;
        float mDistanceMax = 50;

        public int getMode() {
            return mMode;
        }

        public float getDistanceMax(){
            // In area mode -1 is returned whatever mDistanceMax holds; otherwise the committed
            // distance, 50 by default.
            return mMode == 0? -1 : mDistanceMax;
        }

        public String getFlag(){
            return mFlagValue;
        }

        @Override
        public void commit() {
            mMode = mCurrentMode;
            mFlagLabel = mCurrentFlagLabel;
            mFlagValue = mCurrentFlagValue;
            mDistanceMax = mCurrentDistanceMax;
        }

        @Override
        public void apply(Filter override) {
            if (!(override instanceof GeographicalFilter)) {
                throw new IllegalArgumentException();
            }
            if (override != this) {
                mMode = ((GeographicalFilter)override).mMode;
                mFlagValue = ((GeographicalFilter)override).mFlagValue;
                mFlagLabel = ((GeographicalFilter)override).mFlagLabel;
                // Copies all four committed fields together so the mode and its values stay
                // consistent; the current copies change only on revert.
                mDistanceMax = ((GeographicalFilter) override).mDistanceMax;
            }
        }

        @Override
        public void revert() {
            mCurrentMode = mMode;
            mCurrentFlagLabel = mFlagLabel;
            mCurrentFlagValue = mFlagValue;
            mCurrentDistanceMax = mDistanceMax;
            if (mViewReference != null) {
                syncView(mViewReference.get());
            }


        }

        private void syncView(TextView textView) {
            if (textView != null) {
                if (mCurrentMode == 0) {
                    // Area mode shows the label; distance mode shows one decimal, e.g. 50 gives
                    // "50.0 km".
                    textView.setText(mCurrentFlagLabel);
                } else {
                    textView.setText(String.format("%.1f km", mCurrentDistanceMax));
                }
            }
        }

        @Override
        public View getView(Context context) {
            TextView textView = mViewReference != null? mViewReference.get() : null;
            if (textView == null) {
                textView = new TextView(context);
                textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp5));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ico_location_active), null, null, null);
                mViewReference = new WeakReference<TextView>(textView);
            }
            syncView(textView);
            return textView;
        }

        @Override
        public View getEditor(Context context) {
            AreaEdit areaEdit = new AreaEdit(context);
            // Seeds the editor from committed state and only for the active mode; the distance is
            // truncated to int, so 12.7 becomes 12.
            if (mMode == 0) {
                areaEdit.setArea(mFlagValue, mFlagLabel);
            } else {
                areaEdit.setDistanceMax((int)mDistanceMax);
            }
            areaEdit.setAreaEditListener(new AreaEdit.AreaEditListener() {
                @Override
                public void onAreaChanged(AreaEdit areaEdit, int mode) {
                    // Reads the mode from the editor rather than the mode argument; area mode
                    // changes only the flag fields and leaves the edited distance as it was, and
                    // distance mode does the reverse.
                    if (areaEdit.getMode() == 0) {
                        mCurrentMode = 0;
                        mCurrentFlagValue = areaEdit.getFlag();
                        mCurrentFlagLabel = areaEdit.getAreaString();
                    } else {
                        mCurrentMode = 1;
                        mCurrentDistanceMax = areaEdit.getDistanceMax();
                    }
                    if (mViewReference != null) {
                        TextView textView = mViewReference.get();
                        syncView(textView);
                    }
                }
            });
            return areaEdit;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Starts with Object's class name and hash, then the committed fields, labelling mode
            // 0 as flag and any other mode as distance.
            builder.append(super.toString());
            builder
                .append(" mDistanceMax: ")
                .append(mDistanceMax)
                .append(", mFlagValue: ")
                .append(mFlagValue)
                .append(", mMode: ")
                .append(mMode == 0? "flag" : "distance")
                .append(", mFlagLabel: ")
                .append(mFlagLabel);
            return builder.toString();
        }
    }
}
