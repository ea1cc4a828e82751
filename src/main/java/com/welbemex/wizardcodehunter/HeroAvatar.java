/*
 * Composes the hero's picture from stacked drawable layers: a face chosen by the current
 * expression plus one accessory per category, picked from the rank. buildImageTag fills the shared
 * layers list and returns a cache key. On a cache miss getHeroImage reads that same list, so the
 * two must run in that order with nothing rebuilding layers in between. Merged face, accessory and
 * whole-hero bitmaps share one LruCache, so repeated expressions reuse earlier work. One static
 * instance is shared, and updateExpression drives redraws and a jump animation on a given
 * ImageView.
 */
package com.welbemex.wizardcodehunter;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welbemex.utils.ImageTools;
import com.welbemex.utils.SkuListActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class HeroAvatar {

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static HeroAvatar instance = new HeroAvatar();
	
	/**
	 * Starts at -1, which getAccessoryIndexes treats like 0 (first entry of every row).
	 * getHeroImage does not treat it like 0, since only a rank of exactly 0 drops a layer there.
	 */
	private int rank = -1;
	private String imageTag = "hero";
	/**
	 * Capacity 12 counts entries, not bytes, because sizeOf is not overridden, so face, items and
	 * whole-hero bitmaps together share twelve slots.
	 */
	private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(12);
    /**
     * One row per accessory category; the index within a row is the item worn at that level, and
     * getAccessoryIndexes cycles through the rows as rank grows.
     */
    private String[][] accessories = {
	{"nnull","hero_glasses_01","hero_glasses_02","hero_glasses_03","hero_glasses_04","hero_glasses_05","hero_glasses_06"},
	{"hero_hat_02","hero_hat_03","hero_hat_joben","hero_hat_wiz_blue","hero_hat_wiz_purp"},
	{"nnull","hero_wand_01","hero_wand_blue","hero_wand_broom","hero_wand_green","hero_wand_scepter_01","hero_wand_scepter_02","hero_goblet_01"}
    };

	private Expression expression = Expression.Normal;
	private ArrayList<Integer> layers;

	public enum Expression {
		Normal, Afraid, Smile, Bombed
	};

	private HeroAvatar() {
	}

	private String buildImageTag(Expression aExpression){
		// Replaced on every call, so the list always matches the tag this call returns;
		// getHeroImage depends on that.
		layers = new ArrayList<Integer>();
		switch (aExpression) {
		case Normal:
			layers.addAll(Arrays.asList(R.drawable.hero_cat, R.drawable.hero_nose_normal, R.drawable.hero_eyes_normal));
			break;
		case Afraid:
			layers.addAll(Arrays.asList(R.drawable.hero_cat, R.drawable.hero_nose_afraid, R.drawable.hero_eyes_afraid));
			break;
		case Smile:
			layers.addAll(Arrays.asList(R.drawable.hero_cat, R.drawable.hero_nose_happy, R.drawable.hero_eyes_normal));
			break;
		case Bombed:
			layers.addAll(Arrays.asList(R.drawable.hero_cat, R.drawable.hero_nose_oh, R.drawable.hero_eyes_normal, R.drawable.hero_soot));
			break;
		}
		// Appends one id per accessory category after the face layers, so the last three entries
		// are always accessories and everything before them is the face.
		layers.addAll(Arrays.asList(getAccessoryIds()));
		// The key uses only the first layer id, the expression name and the rank, since the other
		// layers follow from those; e.g. Smile at rank 4 gives the first id followed by "Smile4".
		String imgTag = layers.get(0).toString() + aExpression.name() + String.valueOf(rank);
		Log.d("Hero", "[setLayers] imgTag=" + imgTag + ", imageResourceIds=" + layers.toString());
		return imgTag;
	}

    private String joinLayerIds(ArrayList<Integer> aLayers){
        StringBuilder tagBuilder = new StringBuilder();
        // Concatenates ids with no separator to form a cache key for one layer set.
        for(Integer aResId : aLayers){
            tagBuilder.append(String.valueOf(aResId));
        }
        return tagBuilder.toString();
    }
	
	private void playJumpAnimation(final ImageView targetView) {
        if (targetView != null) {
            final Animation jumpAnim = AnimationUtils.loadAnimation(
                    SkuListActivity.getAppContext(), R.anim.jump_anim);
            // Posting queues the start on the view's message queue, so it runs on the thread that
            // owns the view.
            targetView.post(new Runnable() {
                public void run() {
                    targetView.startAnimation(jumpAnim);
                }
            });
        }
    }

	private void refreshView(ImageView targetView){
		// Rebuilding the tag first also refreshes layers, which getHeroBitmap needs when the
		// bitmap is not cached.
		updateImageTag();
		if(targetView != null) {
			targetView.setImageBitmap(getHeroBitmap());
		}
	}

    private Integer[] getAccessoryIds(){
        int[]itemIds = getAccessoryIndexes();
		Integer[] accessoryIds = new Integer[accessories.length];
        for(int index = 0; index < accessories.length; index++){
			// Indexes past a row's end are clamped to its last entry, so high ranks keep the final
			// item; e.g. index 9 in the seven-entry first row yields its seventh entry.
			String fileBase = itemIds[index] < accessories[index].length ?
                    accessories[index][itemIds[index]] :
                    accessories[index][accessories[index].length - 1];
            Log.d("Hero", (itemIds[index] < accessories[index].length ?
                    "[getAccessories] Accessory filename:" :
                    "[getAccessories] Accessory filename (out of range):") + fileBase);
			// Resolved by resource name at run time, so every name in accessories must match a
			// drawable.
			accessoryIds[index] = getDrawableId(fileBase);
        }
        return accessoryIds;
    }

    private int[] getAccessoryIndexes(){
        int[] itemIds = new int[accessories.length];
        java.util.Arrays.fill(itemIds, 0);
        // Distributes rank steps round-robin across categories: rank 4 gives [2, 1, 1] and rank 5
        // gives [2, 2, 1]. A zero or negative rank leaves all indexes at 0.
        if(rank > 0){
            for(int index = 0; index < rank; index++){
                itemIds[index % accessories.length]++;
            }
        }
        return itemIds;
    }

	public static HeroAvatar getInstance() {
        return instance;
    }
	
	private void updateImageTag() {
        this.imageTag = buildImageTag(expression);
	}

	public int getDrawableId(String fileBase) {
		return SkuListActivity.getAppContext().getResources().getIdentifier(fileBase, "drawable", SkuListActivity.getAppContext().getPackageName());
	}

	public Bitmap getHeroBitmap() {
		return getHeroImage(imageTag);
	}

	public void setRank(int rank) {
		Log.d("Hero", "[setRank] rank=" + rank);
		this.rank = rank;
	}

	public void updateExpression(ImageView targetView, Expression expression, boolean forceSet){
		boolean updateView = false;
		// The switch tests the current expression, not the requested one. From Normal or Smile any
		// change is applied, while Afraid and Bombed stay until a call passes forceSet.
		switch(this.expression){
			case Normal:
			case Smile:
				this.expression = expression;
                updateView = true;
				break;
			case Afraid:
			case Bombed:
				if (forceSet) {
					this.expression = expression;
                    updateView = true;
                }
				break;
		}
        // The view is redrawn even when the new expression equals the old one.
        if(updateView){
            refreshView(targetView);
            if (this.expression != Expression.Normal) {
                playJumpAnimation(targetView);
            }
        }
	}

	public int getIconId(){
		// Icons are looked up as the next accessory's name plus an _icon suffix.
		String nextAccessory = getNextAccessoryName() + "_icon";
		return getDrawableId(nextAccessory);
	}

	public Bitmap getHeroImage(String heroImgTag) {
		Bitmap heroImage;
		Log.d("Hero", "[getHeroImage] heroImgTag=" + heroImgTag);
		heroImage = bitmapCache.get(heroImgTag);
		if (heroImage == null) {
			Bitmap faceImage, itemsImage;
			Log.d("Hero", "[getHeroImage] Adding new image");
			// Everything except the last three entries is the face, which is three or four layers
			// depending on the expression.
			ArrayList<Integer> baseLayers = new ArrayList<Integer>(layers.subList(0, layers.size() - 3));
			String baseHeroTag = joinLayerIds(baseLayers);
			Log.d("Hero", "[getHeroImage] Looking for hero tag: " + baseHeroTag);
			faceImage = bitmapCache.get(baseHeroTag);
			if (faceImage == null){
				faceImage = ImageTools.mergeDrawables(SkuListActivity.getAppContext().getResources(), baseLayers);
				bitmapCache.put(baseHeroTag, faceImage);
				Log.d("Hero", "[getHeroImage] Added hero image");
			}
			ArrayList<Integer> itemsLayers;
			// At rank 0 the first accessory category is left out of the items layer, keeping only
			// the last two entries.
			if(rank == 0){
				itemsLayers = new ArrayList<Integer>(layers.subList(layers.size() - 2, layers.size()));
			}else{
				itemsLayers = new ArrayList<Integer>(layers.subList(layers.size() - 3, layers.size()));
			}
			String baseItemsTag = joinLayerIds(itemsLayers);
			Log.d("Hero", "[getHeroImage] Looking for items tag: " + baseItemsTag);
			itemsImage = bitmapCache.get(baseItemsTag);
			if (itemsImage == null){
				itemsImage = ImageTools.mergeDrawables(SkuListActivity.getAppContext().getResources(), itemsLayers);
				bitmapCache.put(baseItemsTag, itemsImage);
				Log.d("Hero", "[getHeroImage] Added items image");
			}
			// The face is stacked below the accessories, and the result is cached under the full
			// tag so later calls skip both merges.
			heroImage = ImageTools.mergeBitmaps(new ArrayList<Bitmap>(Arrays.asList(faceImage, itemsImage)));
			bitmapCache.put(heroImgTag, heroImage);
			Log.d("Hero", "[getHeroImage] New image added");
		}
		return heroImage;
	}

	public String getNextAccessoryName() {
		String accessoryFile;
		// Predicts what the next rankUp adds. Rank 4 gives category 4 % 3 = 1 and index 4 / 3 + 1
		// = 2, which matches getAccessoryIndexes at rank 5 ([2, 2, 1]). Expects a non-negative
		// rank.
		int itemCat = rank % accessories.length;
		int baseRank = (rank / accessories.length) + 1;
		accessoryFile = baseRank < accessories[itemCat].length ?
                accessories[itemCat][baseRank] :
                accessories[itemCat][accessories[itemCat].length - 1];
        Log.d("Hero", (baseRank < accessories[itemCat].length ?
                "[getNextAccessoryImgName] Next accessory filename:" :
                "[getNextAccessoryImgName] Next accessory filename (out of range):") + accessoryFile);
		return accessoryFile;
	}

	public void preloadImages() {
		// Each build is followed at once by its getHeroImage so the layers list matches the tag
		// being cached; afterwards layers hold the Bombed set.
		getHeroImage(buildImageTag(Expression.Normal));
		getHeroImage(buildImageTag(Expression.Smile));
		getHeroImage(buildImageTag(Expression.Afraid));
		getHeroImage(buildImageTag(Expression.Bombed));
	}

	public void clearLayers() {
		// buildImageTag (directly or via updateExpression) must run again before any getHeroImage
		// call that misses the cache, since that path reads layers.
		layers = null;
	}

	public void rankUp() {
		Log.d("Hero", "[setRankUp] Rank Up :-)");
		// Only the rank changes; the shown bitmap is not rebuilt until the next updateExpression.
		setRank(rank +  1);
	}
}
