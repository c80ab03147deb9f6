/*
 * Checks under Robolectric that getRegion reads thirteen districts from the asset database. It
 * also checks that the picker window's wheel lists their names in the same order, so a wheel index
 * can be used directly as an index into getRegion's list.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.widget.NumberPicker;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.LocationInfo;
import com.alvetec.eluxc.app.ui.widget.pickerview.CharacterPickerWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContentChooseFragmentTest {

    /** The districts of 610100 from assets/locationData.db; the picker's row n is getRegion's row n. */
    @Test
    public void districtsComeFromTheAssetDatabaseInThePickersOrder() {
        // A bare set-up Activity is the only context both getRegion and the picker window get
        // here; the ContentChooseFragment is created with new and never attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LocationInfo> regions = new ContentChooseFragment().getRegion(activity);
        assertEquals(13, regions.size());
        assertRegion("新城区", "610102", regions.get(0));
        assertRegion("雁塔区", "610113", regions.get(5));
        assertRegion("周至县", "610124", regions.get(12));

        // The wheel's rows are read straight from its NumberPicker, so any difference in count or
        // order from regions fails the size check or the loop below.
        CharacterPickerWindow picker = new CharacterPickerWindow(activity, null);
        String[] rows = ((NumberPicker) picker.getContentView().findViewById(R.id.picker_wheel)).getDisplayedValues();
        assertEquals(regions.size(), rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(regions.get(i).getLocationName(), rows[i]);
        }
    }

    private static void assertRegion(String name, String code, LocationInfo region) {
        assertEquals(name, region.getLocationName());
        assertEquals(code, region.getLocationCode());
    }
}
