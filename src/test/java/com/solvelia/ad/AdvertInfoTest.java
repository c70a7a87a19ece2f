/*
 * Checks that AdvertSDKManager.AdvertInfo keeps its values through a Parcel round trip and through
 * Java serialization. Robolectric runs it so that Parcel and Rect work on the JVM. The first test
 * uses the one list from fields() both to fill the object and to check the copy, so a new public
 * field of those types is covered with no change here.
 */
package com.solvelia.ad;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdvertInfoTest {

    @Test
    public void everyFieldSurvivesParcelAndNullBoundsStaysNull() throws Exception {
        AdvertSDKManager.AdvertInfo info = new AdvertSDKManager.AdvertInfo();
        int n = 1;
        for (Field field : fields()) {
            Class<?> type = field.getType();
            // Each field gets its own value from the running counter. An int, a long and a String
            // met in that order get 1, 2L and "v3", so two fields read back in swapped order show
            // up as a mismatch.
            field.set(info, type == int.class ? (Object) n : type == long.class ? (Object) (long) n : "v" + n);
            n++;
        }
        // bounds and params are not int, long or String, so fields() skips them and they are set
        // and checked by hand.
        info.bounds = new Rect(1, 2, 3, 4);
        info.params = new HashMap<>();
        info.params.put("slot", "15");

        AdvertSDKManager.AdvertInfo copy = roundTrip(info);
        for (Field field : fields()) {
            assertEquals(field.getName(), field.get(info), field.get(copy));
        }
        assertEquals(info.bounds, copy.bounds);
        assertEquals(info.params, copy.params);

        // A second round trip with bounds null checks that the null comes back as null and that
        // ext still matches after it.
        info.bounds = null;
        copy = roundTrip(info);
        assertNull(copy.bounds);
        assertEquals(info.ext, copy.ext);
    }

    @Test
    public void boundsSurviveJavaSerialization() throws Exception {
        AdvertSDKManager.AdvertInfo info = new AdvertSDKManager.AdvertInfo();
        info.title = "banner";
        info.bounds = new Rect(1, 2, 3, 4);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Rect is Parcelable but not Serializable, so this test passes only if AdvertInfo writes
        // and restores bounds itself.
        new ObjectOutputStream(bytes).writeObject(info);
        AdvertSDKManager.AdvertInfo copy = (AdvertSDKManager.AdvertInfo) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(info.title, copy.title);
        assertEquals(info.bounds, copy.bounds);
    }

    private static AdvertSDKManager.AdvertInfo roundTrip(AdvertSDKManager.AdvertInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without this rewind
        // createFromParcel would read nothing that was written.
        parcel.setDataPosition(0);
        return AdvertSDKManager.AdvertInfo.CREATOR.createFromParcel(parcel);
    }

    /** The int, long and String fields that the parcel carries (adId is left out of it). */
    private static java.util.List<Field> fields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : AdvertSDKManager.AdvertInfo.class.getFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("adId")
                    && (type == int.class || type == long.class || type == String.class)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
