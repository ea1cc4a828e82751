/*
 * Base activity that lists purchasable SKUs from a catalog in a RecyclerView and runs purchases
 * through BillingManager. A subclass calls init with the catalog, the list view and a
 * PurchaseCallback. Billing setup reaches onBillingSetupFinished through BillingListener, and that
 * starts querySkuDetails. querySkuDetails loads subscription details and, once they answer, in-app
 * details into one shared row list. On a purchase update, consumables are sent for consumption,
 * while other purchases are marked purchased and provisioned at once. Static fields are shared by
 * all subclasses: the first one created counts as the main activity, and its onDestroy clears the
 * shared context and instance id and exits the process.
 */
package com.welbemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.welbemex.utils.billing.BillingManager;
import com.welbemex.utils.billing.SkuAdapter;
import com.welbemex.utils.billing.SkuCatalog;
import com.welbemex.utils.billing.SkuRow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SkuListActivity extends android.support.v7.app.AppCompatActivity implements SkuAdapter.SkuClickListener  {

  /**
   * onDestroy matches against this simple class name, so two classes with the same simple name
   * would both count as main.
   */
  private static String mainActivityName = null; // Contains Simple class name of main activity, set if not already set
  private static boolean mainActivitySet = false;
  /**
   * Instance field: init sets it to this, and BillingListener reads it to reach the activity; it
   * is null before init and after onDestroy.
   */
  private SkuListActivity mainActivity; // Set to this activity by init()
  /**
   * Shared by all these activities; getInstanceId creates it lazily, and the main activity's
   * onDestroy clears it.
   */
  private static String instanceId = null; // random value, set in getInstanceId()
  /**
   * Cached by the first onCreate; used to build the list's layout manager and divider.
   */
  private static Context appContext = null;
  private BillingManager billingManager = null;
  private SkuAdapter adapter = null;
  private SkuCatalog catalog;
  private RecyclerView recyclerView;
  private PurchaseCallback callback;
  private boolean applyTheme = true;


  /**
   * Static so any Activity can be locked to portrait with the status bar hidden; onCreate applies
   * it to every subclass.
   */
  public static void lockPortraitFullscreen(android.app.Activity activity){
    activity.setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }


  /**
   * Queries details for skusList asynchronously, appends to inList a header row plus one row per
   * returned SKU, and then runs executeWhenFinished. The method returns before any rows exist, so
   * later work must be chained through that Runnable, as querySkuDetails does.
   */
  private void addSkuRows(final List<SkuRow> inList, final List<String> skusList, final String type, final Runnable executeWhenFinished) {
    Log.d("MyActivity", "addSkuRows: inList size=" + inList.size() + ", skusList="+skusList.toString());
    billingManager.querySkuDetailsAsync(type, skusList, new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {

        Log.d("MyActivity", (skuDetailsList == null) ? "[onSkuDetailsResponse] skuDetailsList is null" : "[onSkuDetailsResponse] skuDetailsList.size()=" + skuDetailsList.size());

        // responseCode can be OK (0) or any error code.
        if (responseCode != BillingClient.BillingResponse.OK) {
          // An error adds no rows but still falls through to executeWhenFinished, so a failed
          // subscription query does not block the in-app query.
          Log.w("MyActivity", "[onSkuDetailsResponse] Unsuccessful query for type: " + type + ". Error code: " + responseCode);
        } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
          // If we successfully got SkuDetails, construct the basic list
          // of SkuRows to display in the RecyclerView.
          final int headerStringRes = (type == SkuCatalog.INAPP) ? R.string.header_inapp : R.string.header_subscriptions;
          // The header is added only when the query returned at least one SKU, so a type with no
          // results gets no heading.
          inList.add(new SkuRow(SkuListActivity.this.getString(headerStringRes)));
          for (SkuDetails skuDetails : skuDetailsList) {
            Log.i("MyActivity", "[onSkuDetailsResponse] Adding sku: " + skuDetails);
            // Rows are appended, so the second query's header and products come after the first
            // query's rows in the same list.
            inList.add(new SkuRow(skuDetails, SkuRow.TYPE_PRODUCT, type));
          }
          if (inList.size() != 0) {
              // Print list for Debug
              for (SkuRow i : inList){
                Log.d("MyActivity", "[onSkuDetailsResponse] Found item: "+i.getSku()+" / "+i.getTitle()+" / "+i.getPrice()+" / "+i.getDescription());
              }

            //Create and set adapter if none is set yet, then update its rows
            if (recyclerView.getAdapter() == null){
              // Built on the first non-empty response only; later responses reuse it and refresh
              // it through updateRows.
              adapter = new SkuAdapter(inList, catalog, SkuListActivity.this);
              recyclerView.setAdapter(adapter);
              LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext());
              recyclerView.setLayoutManager(layoutManager);
              // To enable animations by default.
              recyclerView.setItemAnimator(new DefaultItemAnimator());
              // Make a divider between items.
              recyclerView.addItemDecoration(new DividerItemDecoration(getAppContext(), DividerItemDecoration.VERTICAL));
              recyclerView.setAdapter(adapter);
            }

            // Read back from the view so that a second response reuses the adapter made by the
            // first.
            adapter = (SkuAdapter) recyclerView.getAdapter();
            adapter.updateRows(inList);
            // The spinner hides only once some rows exist; if every query fails or returns
            // nothing, it stays visible.
            showLoading(false);
          }//SkuRows list is not empty
        }//Success or Error
        // This allows to be sure all SKUs has been detailled
        if (executeWhenFinished != null){
            Log.d("MyActivity", "[onSkuDetailsResponse] Run executeWhenFinished");
            // Runs after errors and empty results too, so the in-app query always follows the
            // subscription response.
            executeWhenFinished.run();
        }
      }
    });

    // Logged before the response arrives, so the size shown is normally the size before this
    // call's rows are added.
    Log.d("MyActivity", "addSkuRows: now inList size=" + inList.size());
  }


  /**
   * Null before the first onCreate and again after the main activity is destroyed.
   */
  public static Context getAppContext() {
    return SkuListActivity.appContext;
  }


    // SKU = ProductID
  private void querySkuDetails() {
    // Subscriptions are queried first, in-app products once they are done

      long startTime = System.currentTimeMillis();
      long endTime = System.currentTimeMillis();

      Log.d("MyActivity", "querySkuDetails() got subscriptions and inApp SKU details lists for: "
              + (endTime - startTime) + "ms");
      // Skips the queries if the activity is already closing, since their responses would touch
      // views being torn down.
      if (isFinishing()) {
        return;
      }

      // One list is shared by both queries, so subscriptions and in-app products show together,
      // with subscriptions first.
      final List<SkuRow> rows = new ArrayList();
      Log.d("MyActivity", "Go addSkuRows()");
      addSkuRows(rows, catalog.getSkuList(SkuCatalog.SUBS), SkuCatalog.SUBS, new Runnable() {
                @Override
                public void run() {
                  // Started from inside the subscription callback, so the two responses cannot
                  // interleave their rows.
                  addSkuRows(rows, catalog.getSkuList(SkuCatalog.INAPP), SkuCatalog.INAPP, null);
                }
              }
      );
  }

  private void setMainActivity(){
    Log.d("MyActivity", "[setMainActivity] Called in "+this.getClass().getSimpleName());
    // Set main activity name if not already set
    if (mainActivitySet == false) {// Main Activity
      Log.d("MyActivity", "[setMainActivity] This is main activity !");
      // Recorded once per process because mainActivitySet is static; later activities never
      // replace it.
      mainActivityName = this.getClass().getSimpleName();
      mainActivitySet = true;
    }
  }

  public void setRecyclerView(RecyclerView recyclerView){
    this.recyclerView = recyclerView;
  }

  public void init(SkuCatalog catalog, RecyclerView recyclerView, PurchaseCallback callback){
    // Guarded by billingManager, so repeated calls are ignored until onDestroy clears it; any
    // catalog or callback passed in the meantime is dropped.
    if(billingManager == null) {
        this.mainActivity = this;
        this.catalog = catalog;
        this.callback = callback;
        this.billingManager = new BillingManager(new BillingListener());
        this.setRecyclerView(recyclerView);
    }
  }

  public void showLoading(boolean showLoad){
    // The layout must contain a ProgressBar with this id, or the cast or the visibility call
    // fails.
    final ProgressBar pbar = (ProgressBar)findViewById(ViewIds.loading_layout);
    pbar.setVisibility((showLoad) ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void onButtonClicked(int position) {
    // Get Selected skuDetails on clicked position
    Log.d("MyActivity", "Button clicked, position=" + position + ", sku="+adapter.getRow(position).getSku());
    // The position indexes the adapter's rows, and those rows include the header rows added in
    // addSkuRows.
    billingManager.initiatePurchaseFlow(adapter.getRow(position).getSku(), (adapter.getRow(position).getBillingType()));
 }

  /**
   * Forwards BillingManager events to the activity set by init and to the PurchaseCallback.
   */
  private class BillingListener implements BillingManager.BillingEventListener {

    @Override
    public Activity getActivity(){
        return mainActivity;
    }
    @Override
    public void onBillingClientSetupFinished(){
        mainActivity.onBillingSetupFinished();
    }
    @Override
    public void onPurchaseFlowStarted(){
        callback.onPurchaseFlowStarted();
    }

    @Override
    public void onConsumeFinished(Purchase purchase, int result){
        Log.d("MyActivity", "[onConsumeFinished] Consumption finished for Sku="+purchase.getSku()+" Token="+purchase.getPurchaseToken()+"PurchaseTime="+purchase.getPurchaseTime()+"AutoRenewing="+purchase.isAutoRenewing()+" result: " + result);
        // Only a successful result is provisioned; any other code is logged and the purchase is
        // not passed on.
        if (result == BillingClient.BillingResponse.OK) {
            // Successfully consumed, so we apply the effects of the item in our
            // game world's logic, which in our case means filling the item
            Log.d("MyActivity", "[onConsumeFinished] Consumption successful. Provisioning.");
            // Provision product for user
            callback.provisionPurchase(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.isAutoRenewing());
        } else {
          Log.d("MyActivity", "[onConsumeFinished] Consumption error! Item not bought...");
        }
        Log.d("MyActivity", "[onConsumeFinished] End consumption flow.");
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases){
      List<Purchase> data = new ArrayList<Purchase>();
      for (Purchase purchase : purchases) {
        // Subscriptions, and any type other than in-app, take the else branch and are marked
        // purchased in the catalog.
        if(catalog.getSkuType(purchase.getSku()) == SkuCatalog.INAPP){
            if (catalog.isConsumable(purchase.getSku())) { // Consumable in-app product: ask the billing server to consume it
              Log.d("MyActivity", "[onPurchasesUpdated] Send consumption request to billing server for found purchase: SKU=" + purchase.getSku() + " TOKEN=" + purchase.getPurchaseToken());
              // The continue skips the direct provisioning below, so consumables are not
              // provisioned in this pass.
              mainActivity.getBillingManager().consumeAsync(purchase);
              continue;
            }
        }else{
          catalog.setPurchased(purchase.getSku(), true);
            // Redraws the list so the purchased state shows; the adapter stays null until the
            // first details response with rows.
            if(adapter != null) adapter.notifyDataSetChanged();
        }
        // Provision directly, as after a successful consumption
        this.onConsumeFinished(purchase, BillingClient.BillingResponse.OK);

      }
    }
  }
  public BillingManager getBillingManager(){
    return this.billingManager;
  }

  public String getInstanceId(){
    if (hasNoInstanceId()){
      // Generated once and reused by every activity until the main activity's onDestroy clears it.
      instanceId = UUID.randomUUID().toString();
      Log.d("MyActivity", "[getInstanceId] New instance ID set ");
    }
    Log.d("MyActivity", "[getInstanceId] Instance ID: "+instanceId);
    return instanceId;
  }

  public boolean hasNoInstanceId(){
    return (instanceId == null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    // Subclasses can override shouldApplyTheme to keep their own theme.
    if(this.shouldApplyTheme()) {
      this.setTheme(R.style.AppTheme);
    }

    // Only the first activity stores the application context; the main activity's onDestroy clears
    // it.
    if(appContext == null) appContext =  getApplicationContext();

    this.setMainActivity();

    // Set Fullscreen
    lockPortraitFullscreen(this);
  }

  @Override
  protected void onDestroy(){
    Log.d("MyActivity", "[onDestroy] Called in "+this.getClass().getSimpleName());
      // Assumes onCreate has run, since mainActivityName is set there; matching is by simple class
      // name.
      if(mainActivityName.equals(this.getClass().getSimpleName())){// Main Activity
          Log.d("MyActivity", "[onDestroy] This is main activity !");
          SoundManager.releaseSound();
          // Clearing instanceId here makes the exit check at the end of this method pass for the
          // main activity.
          instanceId = null;
          appContext = null;
      }
      // The manager is destroyed and the field cleared, so no later call on this instance reuses
      // the released manager.
      BillingManager billingManager = this.billingManager;
      if (billingManager != null) {
          billingManager.destroy();
          this.billingManager = null;
      }
      mainActivity = null;
      catalog = null;
      recyclerView = null;
      adapter = null;
      callback = null;
      super.onDestroy();
      // Only the main activity's end closes the process; a screen alone just closes
      if (instanceId == null && mainActivityName.equals(this.getClass().getSimpleName())) System.exit(0);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Sound resumes whenever one of these activities starts and pauses in onStop, so moving
    // between screens toggles it.
    SoundManager.setSound();
  }

  @Override
  protected void onStop(){
    SoundManager.pauseSound();
    super.onStop();
  }

  /**
   * Implemented by the host: provisionPurchase receives each purchase that reaches provisioning,
   * and onSetupComplete runs before the SKU details are queried.
   */
  public interface PurchaseCallback {
      int provisionPurchase(String sku, String purchaseToken, long purchaseTime, boolean autoRenewing);
      void onPurchaseFlowStarted();
      void onSetupComplete();
  }

  public boolean shouldApplyTheme () {
    return this.applyTheme;
  }

  void onBillingSetupFinished() {

    Log.d("MyActivity", "onBillingManagerSetupFinished - TODO");
    // The callback is told first; after that, the SKU lists are loaded for display.
    this.callback.onSetupComplete();
    // Get SKU Details for display UI
    this.querySkuDetails();
  }
}
