/*
 * Sets a title through one Preferances object and reads it back through a new object on the same
 * context, so the value must be kept outside the object. A key that was never set reads as an
 * empty string.
 */
package com.privotor.mp3changer;

import static org.junit.Assert.assertEquals;

import com.privotor.mp3changer.appusage.Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferancesTest {

    @Test
    public void aValueSetReadsBackAndAnUnsetKeyReadsEmpty() {
        new Preferances(Phone.context()).setTitle("Mix");
        Preferances preferances = new Preferances(Phone.context());
        assertEquals("Mix", preferances.getTitle());
        assertEquals("", preferances.getPipName());
    }
}
