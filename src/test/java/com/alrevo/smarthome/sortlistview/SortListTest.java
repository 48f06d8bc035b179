/*
 * Checks the brand list's sort path. CharacterParser turns Chinese brand names into lowercase
 * pinyin and keeps Latin text. ModelComparator orders MachineModel rows by that key.
 * SortModelAdapter maps a side-bar letter to the first row whose key starts with it. The adapter
 * is built on the list after it was sorted, so the positions it returns depend on the sort having
 * run first.
 */
package com.alrevo.smarthome.sortlistview;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alrevo.smarthome.entity.MachineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The remote-control model list: pinyin sort keys, their order and the side bar's letter jump. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortListTest {

    @Test
    public void pinyinKeysSortTheListAndTheSideBarFindsEachLettersFirstRow() {
        CharacterParser parser = CharacterParser.getInstance();
        // Latin letters, digits and the hyphen pass through, so only the Chinese part of "海尔TV-1"
        // becomes pinyin.
        assertEquals("haierTV-1", parser.getSelling("海尔TV-1"));
        assertEquals("kangjia", parser.getSelling("康佳"));

        List<MachineModel> models = new ArrayList<>(Arrays.asList(
                new MachineModel(1, "海尔", "H1", "Haier"),
                new MachineModel(2, "格力", "G1", "Gree"),
                new MachineModel(3, "Apple", "A1", "Apple"),
                new MachineModel(4, "康佳", "K1", "Konka")));
        // Rows are compared by their pinyin keys, so Apple's "apple" comes before the Chinese
        // names, and those fall in by the pinyin of their first letters.
        Collections.sort(models, new ModelComparator());
        List<String> order = new ArrayList<>();
        for (MachineModel m : models) {
            order.add(m.BrandNumber);
        }
        assertEquals(Arrays.asList("Apple", "格力", "海尔", "康佳"), order);

        SortModelAdapter adapter = new SortModelAdapter(RuntimeEnvironment.getApplication(), models);
        // After the sort the rows start with A, G, H and K, so G is found at index 1 and K at
        // index 3; no row starts with Z, which gives -1.
        assertEquals(1, adapter.getPositionForSection('G'));
        assertEquals(3, adapter.getPositionForSection('K'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }
}
