package com.dalvavio.app;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The linked resources keep the ids of the committed R.java (the build pins them and swaps anim/attr). */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void everyLinkedResourceHasItsCommittedId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            for (Field field : kind.getDeclaredFields()) {
                String type = kind.getSimpleName(), name = field.getName();
                int id = res.getIdentifier(name, type, "com.dalvavio.app");
                if (id == 0) id = res.getIdentifier(name.replace('_', '.'), type, "com.dalvavio.app");
                if (id == 0) continue; // no file for it: nothing inflates it
                assertEquals(type + "/" + name, field.getInt(null), id);
                checked++;
            }
        }
        assertEquals(true, checked > 0);
    }
}
