/*
 * Drives a card's animations and its click handling for a host that owns the game rules. Each
 * animation is a chain: every Animation gets an ItemFlipListener that, when it ends, paints the
 * back layer and posts the next Animation through FlipEndRunnable, so a whole sequence is built up
 * front and then started by one startAnimation. Deferred steps are posted to the card view and
 * stop when release has cleared the host or the activity is finishing. setHost must run before
 * initView, and initView must run before any animation, click or release, since those use the
 * context, host, size and views.
 */
package com.welbemex.wizardcodehunter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbemex.utils.ImageTools;
import com.welbemex.utils.SkuListActivity;
import com.welbemex.utils.Size;
import com.welbemex.utils.SoundManager;

import java.io.Serializable;

/**
 * One card of the grid: its type, its reveal state and a CardView with stacked front, back and
 * flip images. The views exist only after initView, and release drops them; like the host and the
 * context, they are not serialized.
 */
public class Item implements Serializable {

    private ItemType itemType;

    private boolean hidden;

    /**
     * Whether taps act on the card; handleClick clears it once a target card is revealed.
     */
    private boolean selectable;

    /**
     * How many times scheduleReveal has shown the card; the host uses it to decide whether the
     * card may be shown again and which front background to use.
     */
    private int nbShown;

    /**
     * Card size in pixels, set by initView; the background fills and ItemFlipListener read it, so
     * it is null until then.
     */
    Size size;

    /**
     * Used as a drawable id: the cover image that the flip sequences return to. ItemGrid passes
     * the MYSTERY type's drawable id here.
     */
    private int animStyle;

    private transient ItemHost host;

    /**
     * Application context taken from SkuListActivity whenever the host is set; it loads the
     * animations and the inflater.
     */
    private transient Context context;

    private int id;

    /**
     * Package-visible so that ItemFlipListener and FlipEndRunnable can post on it and start
     * animations on it.
     */
    transient CardView cardView = null;

    /**
     * Shared by all Items and created lazily by initView; release on any item sets it to null, so
     * the next initView creates it again.
     */
    private static LayoutInflater inflater;

    private transient ImageView frontImage = null;

    /**
     * The layer that ItemFlipListener repaints at the end of each flip step.
     */
    transient ImageView backImage = null;

    /**
     * Overlay layer above the back image, used by animateImage for effects such as the blinking
     * border.
     */
    private transient ImageView flipImage = null;

    private transient TextView textView = null;

    /**
     * Starts shown, not selectable and with nbShown 0; ItemGrid.addItem later overwrites the
     * hidden and selectable flags.
     */
    public Item(ItemHost host, ItemType itemType, int animStyle) {
        reset(host);
        setItemType(itemType);
        setAnimStyle(animStyle);
    }

    /**
     * Copies another item's type, counter, flags and style onto a new host; the id, size and views
     * are not copied, so initView must run again.
     */
    public Item(ItemHost host, Item item) {
        setItemType(item.getItemType());
        setNbShown(item.getNbShown());
        setHidden(item.isHidden());
        setSelectable(item.isSelectable());
        setAnimStyle(item.getAnimStyle());
        setHost(host);
    }

    /**
     * Callbacks into the game that owns the cards: it accepts or rejects taps, sets reveal limits,
     * picks the front background index and gives the timing.
     */
    public interface ItemHost{
        void onItemClicked(Item item);
        boolean isNonTargetNormalItem(Item item);
        boolean canClick(Item item);
        long getDelay();
        Activity getActivity();
        boolean canBeShown(int nbShown);
        int getTypeIndex(int nbShown);
        void onFlipFinished();
    }

    /**
     * Builds a four-step chain and returns its first step. When flipOff2 ends it paints showImage;
     * when flipOn2 ends it paints showImage again and, after offset ms, starts flipOff1 (with a
     * non-zero offset, only if the item is still selectable). When flipOff1 ends it paints
     * hideImage, and flipOn1, which has no listener, closes the chain. Each step lasts duration
     * ms, so with offset 0 the reveal takes 4 × duration.
     */
    private Animation buildFlipSequence(int showImage, int hideImage, long duration, long offset) {

        Animation flipOff1 = AnimationUtils.loadAnimation(context, R.anim.flip_off);
        flipOff1.setDuration(duration);
        Animation flipOn1 = AnimationUtils.loadAnimation(context, R.anim.flip_on);
        flipOn1.setDuration(duration);
        attachFlipListener(flipOff1, hideImage, flipOn1, 0);

        Animation flipOff2 = AnimationUtils.loadAnimation(context, R.anim.flip_off);
        flipOff2.setDuration(duration);
        Animation flipOn2 = AnimationUtils.loadAnimation(context, R.anim.flip_on);
        flipOn2.setDuration(duration);
        // The listeners are wired from the end backwards, so each next Animation already exists
        // when its predecessor's listener is made.
        attachFlipListener(flipOn2, showImage, flipOff1, offset);
        attachFlipListener(flipOff2, showImage, flipOn2,0);

        return flipOff2;
    }

    private void attachFlipListener(Animation current, int showImage, Animation next, long offset) {
        ItemFlipListener listener = new ItemFlipListener(this,  showImage, next, offset);
        current.setAnimationListener(listener);
    }

    /**
     * Returns the card to its first state; setHost also sets the context.
     */
    private void reset(ItemHost host){
        setNbShown(0);
        setHidden(false);
        setSelectable(false);
        setHost(host);
    }

    /**
     * Zooms out, paints shownImage on the back layer, then zooms back in.
     */
    private Animation buildDisappearAnimation(int shownImage) {

        Animation f = AnimationUtils.loadAnimation(context, R.anim.disappear_zoom_in);
        attachFlipListener(f, shownImage, AnimationUtils.loadAnimation(context, R.anim.appear_zoom_in), 0);
        return f;
    }

    /**
     * Turns half off, paints shownImage, then turns half on; the card stays on the picture,
     * whereas buildFlipSequence returns to the cover.
     */
    private Animation buildFlipAnimation(int shownImage) {
        Animation f = AnimationUtils.loadAnimation(context, R.anim.flip_off);
        attachFlipListener(f, shownImage, AnimationUtils.loadAnimation(context, R.anim.flip_on), 0);
        return f;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    /**
     * Plays anim on the overlay showing shownImage. When a follow-up is given, the end of anim
     * swaps in nextImage and starts nextAnim; pass 0 for none. clearAnimation first stops any
     * overlay effect still running, and both starts are posted so they run on the view's thread.
     */
    protected void animateImage(final int shownImage, final int anim, final int nextImage, final int nextAnim){

        flipImage.clearAnimation();
        final Animation flip = AnimationUtils.loadAnimation(context, anim);

        if (nextImage > 0 || nextAnim > 0) {
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    if (nextImage > 0)
                        flipImage.setImageResource(nextImage);
                    if (nextAnim != 0) {
                        final Animation nextFlipAnimation = AnimationUtils.loadAnimation(context, nextAnim);
                        flipImage.post(new Runnable() {
                            public void run() {
                                flipImage.startAnimation(nextFlipAnimation);
                            }
                        });
                    }
                }

                public void onAnimationRepeat(Animation animation) { }

                public void onAnimationStart(Animation animation) { }
            };
            flip.setAnimationListener(listener);
        }

        flipImage.post(new Runnable() {
            public void run() {
                flipImage.setImageResource(shownImage);
                flipImage.startAnimation(flip);
            }
        });

    }

    /**
     * Shows the card's picture for a while, then turns it back to the cover image. hidden and
     * nbShown change at once, before delay elapses, so the host already sees the new count when
     * onItemClicked follows.
     */
    protected void scheduleReveal(long delay, long duration, long offset) {

        final Animation flip = buildFlipSequence(getItemType().getDrawableId(), animStyle, duration, offset);
        setHidden(true);
        nbShown++;
        Runnable run = new Runnable() {
            public void run() {
                if (getHost() == null) {
                    return;
                }
                if (getHost().getActivity().isFinishing())
                    return;
                cardView.startAnimation(flip);
                int resid;
                // The host maps the new count to a front background: 0, 1 and 2 each pick their
                // own drawable, and any other value, negatives included, falls through to the last
                // one.
                int rframe = host.getTypeIndex(nbShown);
                switch (rframe) {
                    case 0:
                        resid = R.drawable.item_1_bg_item_nbshow_0;
                        break;
                    case 1:
                        resid = R.drawable.item_1_bg_item_nbshow_1;
                        break;
                    case 2:
                        resid = R.drawable.item_1_bg_item_nbshow_2;
                        break;
                    default:
                        resid = R.drawable.item_1_bg_item_nbshow_3;
                }
                ImageTools.fillImageResized(getHost().getActivity(), resid, frontImage, size.width, size.height);
            }
        };
        cardView.postDelayed(run, delay);
    }

    /**
     * Reveals the picture for good. When found is set it uses a plain flip with a found background
     * (the special one for non-NORMAL types); otherwise the overlay blinks a blue border at once
     * and the card zooms to its picture with a to-find background. hidden turns false and
     * onFlipFinished fires when the posted step runs, that is at the start of the animation, not
     * at its end; revealedAll keeps the current front background.
     */
    protected void animateFlip(long delay, final boolean found, final boolean revealedAll) {
        final Animation flip;
        int resid;
        if (found) {
            if (getItemType().getCategory() == ItemType.Category.NORMAL) {
                flip = buildFlipAnimation(getItemType().getDrawableId());
                resid = R.drawable.item_1_bg_item_found;
            } else {
                flip = buildFlipAnimation(getItemType().getDrawableId());
                resid = R.drawable.item_1_bg_special_item_found;
            }
        } else {
            animateImage(R.drawable.item_1_bg_item_border_blue, R.anim.blink, 0,0);
            flip = buildDisappearAnimation(getItemType().getDrawableId());
            resid = R.drawable.item_1_bg_item_to_find;
        }
        final int rfresid = resid;
        Runnable run = new Runnable() {
            public void run() {
                if (getHost() == null) {
                    return;
                }
                if (getHost().getActivity().isFinishing())
                    return;
                cardView.startAnimation(flip);
                if (! revealedAll) ImageTools.fillImageResized(getHost().getActivity(), rfresid, frontImage, size.width, size.height);
                setHidden(false);
                host.onFlipFinished();
            }};
        cardView.postDelayed(run, delay);
    }

    /**
     * The host must be set, because the log line calls it before any guard. A target card is
     * revealed for good and stops being selectable; any other card is shown briefly, lasting
     * getDelay per step, and only while canBeShown(nbShown) allows it. onItemClicked is called
     * once the first two guards pass, even when nothing was shown.
     */
    public void handleClick(View v) {
        Log.d("Item", "[onClick] Entering, isSelectable=" + isSelectable() + " isHidden=" + isHidden() + " canBeShown=" + host.canBeShown(getNbShown()));
        if (! host.canClick(this))
            return;
        if (! isSelectable())
            return;
        Log.d("Item", "[onClick] Show !");
        String sound = null;
        if (! host.isNonTargetNormalItem(this)) {                  // Flip over to reveal image
            setSelectable(false);
            ItemType.Category category = getItemType().getCategory();
            // flip(true) is animateFlip with found set, so target cards get the found background.
            flip(true);
            switch (category){
                case GHOST:
                    sound = "GHOST";
                    break;
                default:
                    sound = "ITEM_FOUND";
            }
        } else {                                        // Reveal over timer
            if (! host.canBeShown(getNbShown())) {
                Log.d("Item", "[onClick} Item cannot be shown anymore" );
            } else {
                Log.d("Item", "[onClick] Show & Hide !");
                long duration = host.getDelay();
                scheduleReveal(0, duration, 0);
                sound = "ITEM_CLICKED";
            }
        }
        if (sound != null)
            SoundManager.playSound(sound);
        host.onItemClicked(this);

    }

    /**
     * Builds the card's layers, or rebuilds them on a reused card. Children are added in the order
     * front, back, overlay, text, so each later child draws on top. The click listener is attached
     * only when the card is selectable at this call; a listener from an earlier call stays on a
     * reused card, and the isSelectable check in handleClick then rejects taps.
     */
    public void initView(Size size) {

        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (cardView == null) {
            cardView = (CardView) inflater.inflate(R.layout.item_layout, null);
        } else {
            Log.d("Item", "[initView] ZGC view already set");
            // The images and text of the earlier call make way for the new ones
            cardView.removeAllViews();
        }

        // ItemGrid.layoutItems sets the id to the grid index before calling this.
        cardView.setId(id);

        frontImage = new ImageView(host.getActivity(), null, 0, R.style.ItemImage);
        cardView.addView(frontImage);
        backImage = new ImageView(host.getActivity(), null, 0, R.style.ItemImage);
        cardView.addView(backImage);
        flipImage = new ImageView(host.getActivity(), null, 0, R.style.ItemImage);
        flipImage.setImageResource(R.drawable.nnull);
        cardView.addView(flipImage);

        textView = (TextView) inflater.inflate(R.layout.item_text_layout, null);
        cardView.addView(textView);

        // Stored before the background fill and before any flip listener reads it.
        this.size = size;
        backImage.setMaxHeight(size.height);
        backImage.setMaxWidth(size.width);
        frontImage.setMaxHeight(size.height);
        frontImage.setMaxWidth(size.width);

        ImageTools.fillImageResized(getHost().getActivity(),R.drawable.item_1_bg_default, frontImage, size.width, size.height);

        if (isSelectable()) {
            cardView.setFocusable(true);
            cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    handleClick(v);
                }
            });
        }
    }

    /**
     * The context comes from the application, not from the host; passing null clears the host but
     * still sets the context.
     */
    public void setHost(ItemHost host) {
        this.host = host;
        this.context = SkuListActivity.getAppContext();
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean canBeShown() {
        return host.canBeShown(nbShown);
    }

    public int getAnimStyle() {
        return animStyle;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getId() {
        return id;
    }

    public void setNbShown(int nbShown) {
        this.nbShown = nbShown;
    }

    /**
     * spawnEvent becomes animateFlip's found flag, with no delay.
     */
    protected void flip(boolean spawnEvent) {
        animateFlip(0, spawnEvent, false);
    }

    public ItemHost getHost() {
        return host;
    }

    public int getNbShown() {
        return nbShown;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getBackImage() {
        return backImage;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Stops the animations and drops the view, context and host; posted steps and flip listeners
     * then see a null host and stop. initView must have run since the last release, because
     * cardView and flipImage are used here. Clearing the static inflater affects every item.
     */
    public void release() {
        cardView.clearAnimation();
        flipImage.clearAnimation();
        cardView = null;
        inflater = null;
        context = null;
        host = null;
    }

    /**
     * Flips the card through the sequence twice, 200 ms per step, painting the cover image both
     * times, and marks it hidden; nbShown stays as it is, unlike in scheduleReveal.
     */
    protected void animateReveal() {
        int duration = 200;
        int offset = 0;
        final Animation flip = buildFlipSequence(animStyle, animStyle, duration, offset);
        setHidden(true);
        Runnable run = new Runnable() {
            public void run() {
                if (getHost() == null) {
                    return;
                }
                if (getHost().getActivity().isFinishing())
                    return;
                cardView.startAnimation(flip);
            }
        };
        cardView.post(run);
    }

    /**
     * itemType must be set, or building the text fails.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(" id=" + getId());
        b.append(" type=[[" + itemType.toString() + "]]");
        b.append(" hidden=" + hidden);
        b.append(" selectable=" + selectable);
        b.append(" nbShown=" + nbShown);
        return b.toString();
    }

}
