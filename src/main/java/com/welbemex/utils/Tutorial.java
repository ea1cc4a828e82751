/*
 * Builds a tutorial screen from an ordered list of typed items and plays its media. A caller
 * attaches a host, which supplies the context and receives action-button clicks, then adds items,
 * then calls populate to inflate each item into vertical pages inside a container, and finally
 * calls playMedia. Populate fills the video and sound lists that playMedia walks, so calling
 * playMedia before populate plays nothing. Each show-more item ends the current visible page and
 * starts a hidden one that its button reveals.
 */
package com.welbemex.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * A tutorial is a collection of items of different types (text, image, ...)
 */
public class Tutorial {
    /* ************  CONSTANTS  ************ */
    private static final String TAG = "Tutorial";

    /* ************  MEMBERS  ************ */
    private Context context;
    /**
     * Null until setTitle is called; setTitle needs attach first, since it reads the context.
     */
    private String title;
    /**
     * Static, so one inflater is shared by every Tutorial and every item; setContext replaces it
     * and createTitleView creates it if it is still null.
     */
    private static LayoutInflater sharedInflater;
    /**
     * Created empty by attach, so addItem before attach fails on a null list, and a second attach
     * discards the items added earlier.
     */
    private ArrayList<TutorialItem> items;
    /**
     * Filled by createVideoView during populate and started by playMedia; this class never clears
     * it, so each populate call adds its videos again.
     */
    private ArrayList<VideoView> videoViews = new ArrayList<VideoView>();
    /**
     * Sound names queued by type 5 items during populate and played in order by playMedia; like
     * videoViews, it is never cleared here.
     */
    private ArrayList<String> soundNames = new ArrayList<String>();

	private TutorialHost host;


    /* ************  PUBLIC API  ************ */
    public interface TutorialHost {
		/**
		 * Called with the clicked button by each type 7 item.
		 */
		void onTutorialAction(View source);

		/**
		 * Read only by attach, to set the tutorial's context.
		 */
		Context getContext();
	}

    /* ************  CONSTRUCTION, INITIALIZATION  ************ */
    public Tutorial () {
    }


    /**
     * Every page starts hidden; populate makes only the first one visible.
     */
    private LinearLayout createLayout() {
        LinearLayout newLayout = new LinearLayout(context);
        newLayout.setOrientation(LinearLayout.VERTICAL);
        newLayout.setVisibility(View.GONE); //Initially not displayed
        return newLayout;
    }

    /* ************  INTERFACE  ************ */
    public String getTitle() {
        return title;
    }
    public void setTitle(int stringResId) {
        title = (String) context.getResources().getText(stringResId);
    }

    /**
     * Start and further building. Takes the context of the given host
     * @param parent
     */
    public void attach(TutorialHost parent) {
        host= parent;
		this.context = host.getContext();
        this.items = new ArrayList<TutorialItem>();
    }


	/**
	 * Starts each video and plays each sound gathered by populate; SoundManager.playSound runs its
	 * thread body on the calling thread and plays nothing when sound is off or the name was never
	 * registered.
	 */
	public void playMedia () {
		for (VideoView video : videoViews) {
			video.start();
			Log.d(TAG, "Playing Video");
		}

		for (String sound : soundNames) {
			Log.d(TAG, "Playing Sound");
			SoundManager.playSound(sound);
		}
	}

	/**
     * add a new item to this tutorial
     * @param type
     * @param contentResId
     */
    public void addItem(int type, int contentResId) {
        // Only records the item; its view is built later by populate, in the order the items were
        // added.
        TutorialItem newItem = new TutorialItem();
        newItem.setupWithResId(context, type, contentResId);
        items.add(newItem);
    }

    /**
     * add a new item to this tutorial
     * @param type
     * @param contentString
     */
    public void addItem(int type, String contentString) {
        TutorialItem newItem = new TutorialItem();
        // A non-null string takes precedence over any resource id when the view is built.
        newItem.setupWithString(context, type, contentString);
        items.add(newItem);
    }

    /**
     * Generate tutorial layout items and add it to the containerLayout
     * @param container
     */
    public void populate(ViewGroup container) {
        LinearLayout mainLayout = createLayout();
        mainLayout.setVisibility(View.VISIBLE); //initially Displayed
        LinearLayout secondLayout = createLayout();
        for (TutorialItem currentItem : items) {
            Log.d(TAG, "Adding item");
            currentItem.addToLayouts(mainLayout, secondLayout);
            // After a show-more item, the current page goes into the container, the hidden page
            // its button reveals becomes the target for later items, and a fresh hidden page is
            // made for the next show-more. With items text A, show-more B, text C: A and B go to
            // page 1, page 1 is added here, C goes to page 2, and page 2 is added below, hidden
            // until B is clicked.
            if (currentItem.type == 6) { // "show more" button
                container.addView(mainLayout);
                LinearLayout prevSecondLayout = secondLayout;
                secondLayout = createLayout();
                mainLayout = prevSecondLayout;
            }
        }
        // Adds the last page, which is empty when the final item was a show-more. With no
        // show-more item only the first page is added and the unused second page is dropped.
        container.addView(mainLayout);
    }

    /**
     * One tutorial entry: a type code plus either a resource id or a string, turned into a view by
     * addToLayouts.
     */
    private class TutorialItem {
        private static final String TAG = "TutorialItem";

        Context context;
        /**
         * 1 is title, 3 image, 4 video, 5 sound, 6 show-more, 7 action button; any other value,
         * such as 2, is shown as text.
         */
        int type;
        int contentResId;
        /**
         * When non-null it wins over contentResId; for images and videos it is a resource name to
         * look up.
         */
        String contentString = null;

        // ACCESSORS
        void setContentResId(int inResId) {
            this.contentResId = inResId;
        }

        /**
         * context starts null, so the first call always runs. It keeps the application context,
         * not inContext, and so does the shared inflater, which outlives any activity.
         */
        void setContext(Context inContext) {
            // Because each addItem builds a new item, this branch runs for every item added and
            // rebuilds the shared inflater each time.
            if (context != inContext) {
                this.context = SkuListActivity.getAppContext();
                sharedInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        }

        void setupWithResId(Context inContext, int inType, int inResId) {
            setContext(inContext);
            setType(inType);
            setContentResId(inResId);
        }

        void setupWithString(Context inContext, int inType, String inString) {
            setContext(inContext);
            setType(inType);
            setContentString(inString);
        }

        /**
         * Only mainContainerLayout receives the view; secondContainerLayout is used only as the
         * page that a show-more click reveals.
         */
        void addToLayouts(final ViewGroup mainContainerLayout,  final ViewGroup secondContainerLayout) {
            View v = null;
            switch (type) {
                case 1: // title
                    v = createTitleView();
                    break;
                case 3: // image
                    v = createImageView();
                    break;
                case 4: // video
                    v = createVideoView();
                    break;
                case 5: // sound
                    queueSound();
                    break;
                case 6: // "show more" button
                    v = createButton();
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        // The listener holds the two pages passed to this call, so it hides this
                        // button's own page and shows the page that follows it.
                        mainContainerLayout.setVisibility(View.GONE);
                        secondContainerLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 7: // action button
                    v = createButton();
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            host.onTutorialAction(view);
                        }
                    });
                    break;
                default: // text
                    v = createTextView();
                    break;
            }

            // Sound items return no view, so nothing is added to the page for them.
            if (v != null) {
                mainContainerLayout.addView(v);
            }
        }

        void setContentString(final String contentString) {
            this.contentString = contentString;
        }

        void setType(int inType) {
            this.type = inType;
        }

        View createTitleView() {
            TextView tv;
            if (sharedInflater == null) {
                sharedInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            tv = (TextView) sharedInflater.inflate(R.layout.tuto_title, null);
            CharSequence newText = getDisplayedText();
            tv.setText(newText);
            Log.d(TAG, "Added text=" + tv.getText());
            return tv;
        }

        View createTextView() {
            TextView tv;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tv = (TextView) inflater.inflate(R.layout.tuto_text, null);
            CharSequence newText = getDisplayedText();
            tv.setText(newText);
            Log.d(TAG, "Added text=" + tv.getText());
            return tv;
        }

        View queueSound() {
            // A sound given only by resource id is not queued, since playback works by registered
            // name.
            if (contentString != null) {
                soundNames.add(contentString);
            }
            return null;
        }
        private CharSequence getDisplayedText() {
            CharSequence displayedText;
            // String content wins; otherwise the resource id is resolved to text.
            if (contentString != null) {
                Log.d(TAG,  "Adding itemContentString=" + contentString);
                displayedText = contentString;
            } else {
                Log.d(TAG, "Adding itemContentId=" + contentResId);
                displayedText = context.getResources().getText(contentResId);
            }
            return displayedText;
        }

        View createImageView() {
            ImageView iv = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            iv = (ImageView) inflater.inflate(R.layout.tuto_image, null);
            // The inflated layout may already show an image; its bitmap is recycled before it is
            // replaced, and the cast expects that drawable to be a BitmapDrawable.
            if (iv.getDrawable() != null) {
                Log.d(TAG,"[getImageView] ZGC Recycling imageView");
                ((BitmapDrawable) iv.getDrawable()).getBitmap().recycle();
            }
            int resId;
            if (contentString != null) {
                // Looks up a drawable by name in the app package, so "intro" resolves to the
                // drawable named intro; getIdentifier returns 0 when no such name exists.
                resId = context.getResources().getIdentifier(contentString, "drawable", context.getPackageName());
            } else {
                resId = contentResId;
            }
            iv.setImageResource(resId);
            return iv;
        }

        View createVideoView() {
            VideoView vv = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vv = (VideoView) inflater.inflate(R.layout.tuto_video, null);
            if (contentString != null) {
                // Overwrites contentResId with the id of the raw resource of that name, so the URI
                // below uses the resolved id.
                contentResId = context.getResources().getIdentifier(contentString, "raw", context.getPackageName());
            }
            String videoPath = "android.resource://" + context.getPackageName() + "/" + contentResId;
            vv.setVideoURI(Uri.parse(videoPath));
            Log.d(TAG, "VideoPath=" + videoPath);

            // Recorded so that playMedia can start it after populate.
            videoViews.add(vv);

            return vv;
        }

        View createButton() {
            Button button = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            button = (Button) inflater.inflate(R.layout.tuto_button, null);

            CharSequence buttonText;

             // Same choice as getDisplayedText: the string wins, otherwise the resource id is
             // resolved to text.
             if (contentString != null) {
                Log.d(TAG, "Adding itemContentString=" + contentString);
                buttonText = contentString;
            } else {
                Log.d(TAG, "Adding itemContentId=" + contentResId);
                buttonText =context.getResources().getText(contentResId);
            }
            button.setText(buttonText);
            Log.d(TAG, "Added text=" + button.getText());
            return button;
        }
    }
}
