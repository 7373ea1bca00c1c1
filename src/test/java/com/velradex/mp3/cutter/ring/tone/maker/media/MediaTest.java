/*
 * Robolectric test that writes a Media to a Parcel and reads it back through Media.CREATOR,
 * checking that set fields survive and that an album id never set comes back as null.
 */
package com.velradex.mp3.cutter.ring.tone.maker.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void parcelRoundTripKeepsANullAlbumIdAndTheFieldsAfterIt() {
        Media media = new Media();
        media.setPath("content://media/external/audio/media/4");
        media.setArtist("Artist");
        media.setTrackNumber(3);
        media.setDuration(61000);

        Parcel parcel = Parcel.obtain();
        media.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to let createFromParcel read
        // from the first byte written.
        parcel.setDataPosition(0);
        Media read = Media.CREATOR.createFromParcel(parcel);

        assertEquals("content://media/external/audio/media/4", read.getPath());
        assertEquals("Artist", read.artist);
        assertEquals(3, read.trackNumber);
        // The album id was never set; the duration checked after it confirms the read stays
        // aligned past that null value.
        assertNull(read.getAlbumId());
        assertEquals(61000, read.getDuration());
    }
}
