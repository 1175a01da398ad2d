/*
 * Lets the user pick an area as one signed slider value: 0 for the maximum, a positive number for
 * a distance in km, and a negative number for one of the live location's components, where value
 * -(i+1) stands for component i. An area that matches no component can also be set. It is kept in
 * selectedArea and counts only while the slider progress is 0, with the thumb hidden. Slider moves
 * refresh the subtitle, and the listener hears the value when the finger lifts.
 */
package com.cylalia.savarin.app.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.models.LocationComponent;
import com.cylalia.savarin.app.models.LocationW;

import java.util.LinkedList;
import java.util.List;

public class AreaEdit extends FrameLayout {

    /**
     * Constructors
     */

    public AreaEdit(Context context) {
        this(context, null);
    }

    public AreaEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_area_edit, this);

        slider = (AreaSlider) findViewById(R.id.seekbar);

        subtitle = (TextView) findViewById(R.id.subtitle);
        slider.setListener(new AreaSlider.AreaSliderListener() {
            @Override
            public void onProgressChanged2(AreaSlider r, int progress, boolean fromUser) {
                updateSubtitle();
            }

            @Override
            public void onTouchStart(AreaSlider range) {
                // Full opacity while dragging, even if a stored area had hidden or faded the
                // thumb.
                slider.getThumb().mutate().setAlpha(255);
            }

            @Override
            public void onTouchStop(AreaSlider range) {
                // If the stored area still holds (progress back at 0), the thumb stays partly
                // faded at alpha 100 of 255.
                if (hasSelectedArea()) {
                    slider.getThumb().mutate().setAlpha(100);
                }
                if (listener != null) {
                    // Only the raw slider value is reported (0, a km distance or a negative area
                    // code), never the stored area's flag.
                    listener.onAreaChanged(AreaEdit.this, range.getValue());
                }
            }
        });

        // With no live location or no components, areas stays null and only 0 or distances can be
        // picked.
        LocationW location = LocationTracker.getLiveLocation();
        if (location != null && location.getOrderedComponents() != null) {
            areas = new LinkedList<>();

            for (LocationComponent component : location.getOrderedComponents()) {
                Area area = new Area(component.realmGet$flag(), component.getValue());
                areas.add(area);
            }

            // The component count goes to the slider, and negative values index the components in
            // this list order.
            this.slider.setPoles(areas.size());
        }

        updateSubtitle();
    }


    /**
     * Content
     */
    private Area selectedArea;
    private List<Area> areas;
    private AreaSlider slider;
    private TextView subtitle;

    /**
     * Resolves a flag to a slider value. Null gives 0, and a flag found at component index i gives
     * -i-1, so index 2 gives -3. Any other flag becomes a stored area with the given label at
     * progress 0, and so does every non-null flag when no components were loaded.
     */
    public void setArea(String flag, String label) {
        // Cleared first so the null and found paths leave no stale stored area behind.
        selectedArea = null;
        if (areas != null || flag == null) {
            if (flag == null) {
                this.slider.setValue(0);
                updateSubtitle();

                return;
            } else {
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).flag.equals(flag)) {
                        this.slider.setValue(-i - 1);
                        updateSubtitle();

                        return;
                    }
                }
            }
        }

        this.slider.setProgress(0);
        selectedArea = new Area(flag, label);
        updateSubtitle();

    }

    /**
     * A stored area wins. Otherwise a negative value is decoded, so -3 gives index 2. Distances, 0
     * and indices past the list all give null.
     */
    public String getFlag() {
        if (hasSelectedArea()) {
            return selectedArea.flag;
        } else {
            int value = slider.getValue();
            if (value < 0) {
                int index = -value - 1;
                if (areas != null && areas.size() > index) {
                    return areas.get(index).flag;
                }
            }
        }
        return null;
    }

    /**
     * Both parts are needed: once the slider leaves 0, the stored area stops counting even though
     * selectedArea is still set.
     */
    public boolean hasSelectedArea() {
        return selectedArea != null && slider.getProgress() == 0;
    }

    /**
     * 0 goes through setArea so it shows as the maximum, and any other value is written as a
     * distance.
     */
    public void setDistanceMax(int value) {
        if (value == 0) {
            setArea(null, null);
        } else {
            selectedArea = null;
            this.slider.setValue(value);
            updateSubtitle();
        }

    }

    /**
     * Non-null only for a positive value with no stored area in effect; 25 gives 25.0.
     */
    public Float getDistanceMax() {
        if (!hasSelectedArea() && slider.getValue() > 0) {
            return (float) slider.getValue();
        }
        return null;
    }

    /**
     * 1 means a distance is chosen, and 0 covers the maximum, component areas and stored areas.
     */
    public int getMode() {
        if (!hasSelectedArea() && slider.getValue() > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Decodes the value the same way as getFlag but returns display text. It returns unknown area
     * when no components were loaded or the index is past the list.
     */
    public String getAreaString() {
        int value = slider.getValue();
        if (hasSelectedArea()) {
            return selectedArea.label;
        } else if (value == 0) {
            return getContext().getString(R.string.location_max_label);
        } else if (value > 0) {
            return value + " km";
        } else {
            int index = -value - 1;
            if (areas != null && areas.size() > index) {
                return areas.get(index).label;
            }
        }
        return "unknown area";
    }


    /**
     * Display
     */
    private void updateSubtitle() {
        // Alpha 0 hides the thumb while a stored area is shown, and mutate keeps the change off
        // other users of the same drawable.
        if (hasSelectedArea()) {
            slider.getThumb().mutate().setAlpha(0);
        } else {
            slider.getThumb().mutate().setAlpha(255);
        }
        subtitle.setText(getAreaString());
    }

    /*
     * Listener
     */
    private AreaEditListener listener;

    public void setAreaEditListener(AreaEditListener listener) {
        this.listener = listener;
    }

    /**
     * Interfaces
     */
    public interface AreaEditListener {
        void onAreaChanged(AreaEdit areaEdit, int value);
    }


    /**
     * Internal classes
     */
    private static class Area {
        String flag;
        String label;

        Area(String flag, String label) {
            this.flag = flag;
            this.label = label;
        }
    }

}
