/*
 * Declares one accessor for an implementer's g_2 result.
 */
package parcelable;

import m2.g_2;

public interface HasResult {
    g_2 getResult();
}
