/*
 * Interface with one method that maps an int position to its bubble text.
 */
package com.belrerio.simtoo.views;

public interface BubbleTextGetter {
    String getTextToShowInBubble(final int pos);
}
