/*
 * Checks how AnimationUtils.lerp rounds between two ints.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnimationUtilsTest {

    @Test
    public void lerpRoundsTheScaledDifference() {
        // A quarter of 10 is 2.5, which rounds up to 3.
        assertEquals(3, AnimationUtils.lerp(0, 10, 0.25f));
        // Math.round goes up on a half, so going down from 10 a quarter gives 8, not 7.
        assertEquals(8, AnimationUtils.lerp(10, 0, 0.25f));
    }
}
