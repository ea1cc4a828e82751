/*
 * Ends one step of an Item's animation chain. It paints the given drawable, resized to the item's
 * size, onto the back layer, then posts a FlipEndRunnable that starts the next Animation after
 * delay ms. A released item (null host) stops the chain, and with no next Animation the chain ends
 * here.
 */
package com.welbemex.wizardcodehunter;

import android.view.animation.Animation;

import com.welbemex.utils.ImageTools;

class ItemFlipListener implements Animation.AnimationListener {

    final Animation nextAnimation;
    final long delay;
    final Item item;
    final int imageResId;

    ItemFlipListener(Item item, int imageResId, Animation nextAnimation, long delay) {
        this.item = item;
        this.imageResId = imageResId;
        this.nextAnimation = nextAnimation;
        this.delay = delay;
    }

    public void onAnimationEnd(Animation animation) {
        if (item.getHost() == null) {
            return;
        }
        ImageTools.fillImageResized(item.getHost().getActivity(), imageResId, item.backImage, item.size.width, item.size.height);
        if (nextAnimation != null) {
            item.cardView.postDelayed(new FlipEndRunnable(this), delay);
        }
    }

    public void onAnimationRepeat(Animation animation) { }

    public void onAnimationStart(Animation animation) { }
}
