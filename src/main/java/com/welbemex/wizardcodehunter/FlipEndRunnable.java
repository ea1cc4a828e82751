/*
 * Starts the next step of an item's flip chain after the delay posted by ItemFlipListener; a
 * delayed step runs only while the item is still selectable, and no step runs once the host is
 * null or its activity is finishing.
 */
package com.welbemex.wizardcodehunter;

class FlipEndRunnable implements Runnable{

    final ItemFlipListener listener;

    FlipEndRunnable(ItemFlipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.delay == 0 || listener.item.isSelectable()) {
            if (listener.item.getHost() == null) {
                return;
            }
            if (listener.item.getHost().getActivity().isFinishing())
                return;
            listener.item.cardView.startAnimation(listener.nextAnimation);
        }
    }
}
