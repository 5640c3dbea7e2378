/*
 * Wraps IabHelper to give the platform bridge in-app purchasing of consumable items. The
 * constructor starts asynchronous setup; on success the owned "inapp" items for the given SKUs are
 * queried, cached and consumed. purchase stores one callback and launches the purchase flow, whose
 * result must be fed back through handleEvent. A successful purchase is consumed, and the consume
 * listener reports the outcome to the stored callback and then clears it. release disposes the
 * helper and nulls it, and the listeners and handleEvent check for that.
 */
package com.lorrolix.common.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorrolix.common.ResultCallback;
import com.lorrolix.common.billing.util.OnConsumeFinishedListener;
import com.lorrolix.common.billing.util.OnIabPurchaseFinishedListener;
import com.lorrolix.common.billing.util.OnIabSetupFinishedListener;
import com.lorrolix.common.billing.util.QueryInventoryFinishedListener;
import com.lorrolix.common.billing.util.IabResult;
import com.lorrolix.common.billing.util.Inventory;
import com.lorrolix.common.billing.util.Purchase;
import com.lorrolix.common.billing.util.SkuDetails;
import com.lorrolix.common.billing.util.IabHelper;
import com.lorrolix.common.CallbackData;
import com.lorrolix.common.listener.PlatformBridge;
import com.elnevex.match3.GameConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	内购帮助类
 */
public final class PlayBillingHelper implements PlatformBridge{
	
	Activity activity;
	
	IabHelper iabHelper;
	/**
	 * Stays null until the first inventory query reports back; getProductDetails reads it.
	 */
	Inventory inventory=null;

	
	String publicKey;
	List<String> skus;
	
	/**
	 * Set by the setup listener once setup reports back, whether it failed or not.
	 */
	boolean setupFinished=false;
    boolean setupSuccessful;
    /**
     * 	初始化工作
     * @param activity		应用主活动对象
     * @param publicKey	证书公钥
     * @param skus				商品id
     */
	public PlayBillingHelper(final Activity activity,String publicKey,List<String> skus) {
		this.activity=activity;
		this.publicKey=publicKey;
		this.skus=skus;
		
		/*
		 * 初始化
		 */
		iabHelper = new IabHelper(activity, publicKey);
		
		iabHelper.setDebugTag(GameConfig.appName);

		// Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(GameConfig.appName, "startSetup() - start.");
        // Any exception from startSetup is only logged, so setupFinished stays false and no
        // inventory is ever loaded.
        try{
        	// The listener fields below are already assigned here, because instance field
        	// initializers run before the constructor body.
        	iabHelper.startSetup(new OnIabSetupFinishedListener() {
        	   
        		@Override
        		public void onIabSetupFinished(IabResult result) {
        			setupFinished=true;
                    Log.d(GameConfig.appName, "startSetup() - Setup finished.");
                    if (result.isFailure()) {
                    	setupSuccessful=false;
                        return;
                    }

                    setupSuccessful=true;
                    // Hooray, IAB is fully set up!  Now, let's get an inventory of stuff we own.
                    iabHelper.queryInventoryAsync(PlayBillingHelper.this.skus,inventoryListener);
        		}
        		
        	});
        }catch(Exception e){
        	Log.d(GameConfig.appName, "startSetup() - error,e="+e.getMessage());
        }
	}   
	
	/**
	 * 重载|取得商品相关信息
	 */
	@Override
	public Map<String,String> getProductDetails(String product){
		// Always returns a map, never null; it is empty when inventory is not loaded yet or the
		// SKU has no details.
		Map<String,String> params=new HashMap<String,String>();
		if(inventory!=null){
			SkuDetails product_info=inventory.getSkuDetails(product);
			if(product_info!=null){
				params.put("sku", product_info.getSku());
				params.put("type", product_info.getType());
				params.put("price", product_info.getPrice());
				params.put("title", product_info.getTitle());
				params.put("description", product_info.getDescription());
			}
		}
		return params;
	}


	/**
	 * 重载|清理工作
	 */
	@Override
	public void release(){
		
		Log.d(GameConfig.appName, "dispose()");
		if (iabHelper != null) {
			try {
				// Errors during dispose are ignored; nulling the field afterwards is what makes
				// later callbacks and handleEvent stop early.
				iabHelper.dispose();
			} catch (Exception e) {
			}
			iabHelper = null;
		}
	}
	
	/**
	 * Holds only one pending callback, so a second purchase before the first completes replaces
	 * it.
	 */
	ResultCallback purchaseCallback;					//	购买完成时回调
	/**
	 * 	发起购买流程
	 * @param product
	 * @param callback			购买完成后接口调用
	 */
	@Override
	public void purchase(String product,ResultCallback callback){
		Log.d(GameConfig.appName, "launchPurchaseFlow() - sku="+product+",callback="+callback);
		purchaseCallback=callback;
		// Calling this after release makes iabHelper null; the resulting exception is caught here
		// and the caller gets a failure result.
		try{
			// Uses "inapp" as the item type and an empty extra-data string. The outcome reaches
			// purchaseFinishedListener only after handleEvent passes the activity result on.
			iabHelper.launchPurchaseFlow(activity, product, "inapp",purchaseFinishedListener, "");
		}catch(Exception e){
			Log.d(GameConfig.appName, "launchPurchaseFlow() - sku="+product+",e="+e.getMessage());
			if(callback!=null){
				CallbackData cData=new CallbackData();
				cData.success=false;
				cData.message="Failure!";
				callback.onResult(cData);
			}
		}
	}
	
	// Listener that's called when we finish querying the items and subscriptions we own
    QueryInventoryFinishedListener inventoryListener = new QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			Log.d(GameConfig.appName, "Query inventory finished."+"inventory="+inv);
			// The cache is replaced before the failure check, so a failed query also overwrites
			// any earlier inventory.
			inventory=inv;
			if (iabHelper == null) return;
            // Is it a failure?
            if (result.isFailure()) {
                return;
            }

            // Consume every item we still own.
            List<String> list=inventory.getAllOwnedSkus("inapp");
            Log.d(GameConfig.appName, "Query inventory ,list="+list);
        
            if(list!=null&&list.size()>0){
            	for(String sku:list){
                	Purchase purchase=inventory.getPurchase(sku);
                	if (purchase != null) {
                        Log.d(GameConfig.appName, "We have " + sku + ", Consuming it.");
                        // These consumes also end in consumeFinishedListener, so a purchase
                        // callback pending at that moment receives their result and is then
                        // cleared.
                        iabHelper.consumeAsync(purchase,consumeFinishedListener);
                        continue;
                    }
                }
            }
            Log.d(GameConfig.appName, "Initial inventory query finished; enabling main UI.");
		}
    	
    	
    };
    
    /**
     * 支付结果处理
     */
    OnIabPurchaseFinishedListener purchaseFinishedListener =new OnIabPurchaseFinishedListener() {
    	@Override
    	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    		// Starts as a failure, so each early return below reports failure; success is set only
    		// after consumption.
    		CallbackData cData=new CallbackData();
			cData.success=false;
			cData.message="Purchase Failure.";
			Log.d(GameConfig.appName, "Purchase finished: "+ result+ ", purchase: "+ purchase);
            // if we were disposed of in the meantime, quit.
			if(iabHelper==null){
				cData.message="mHelper disposed";
				if(!cData.success&&PlayBillingHelper.this.purchaseCallback!=null){
					PlayBillingHelper.this.purchaseCallback.onResult(cData);
				}
				return;
			}
            if (result.isFailure()) {
                cData.message="Error purchasing: " + result;
				if(!cData.success&&PlayBillingHelper.this.purchaseCallback!=null){
					PlayBillingHelper.this.purchaseCallback.onResult(cData);
				}
                return;
            }
            
            // Purchase succeeded; consume it so it can be bought again.
            iabHelper.consumeAsync(purchase, PlayBillingHelper.this.consumeFinishedListener);
        }
    };
    // Called when consumption finishes; reports the outcome to the pending callback
    OnConsumeFinishedListener consumeFinishedListener=new OnConsumeFinishedListener() {
    	@Override
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
    		Log.d(GameConfig.appName, "mConsumeFinishedListener...");
    		CallbackData cData=new CallbackData();
			cData.success=false;
			cData.message="Consume Failure!";
            Log.d(GameConfig.appName, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // A purchase that went through but then fails to be consumed is still reported as a
            // failure.
            if(result.isSuccess()){
            	Log.d(GameConfig.appName, "mConsumeFinishedListener,result.isSuccess()");
            	cData.success=true;
            	cData.message="Success!";
            }
            if(PlayBillingHelper.this.purchaseCallback!=null){
            	Log.d(GameConfig.appName, "mConsumeFinishedListener,callback,cData="+cData);
            	PlayBillingHelper.this.purchaseCallback.onResult(cData);
            }
            // Cleared after every consume, so one purchase never triggers its callback twice.
            PlayBillingHelper.this.purchaseCallback=null;
            Log.d(GameConfig.appName, "End consumption flow.");
        }
    };
    
	@Override
	public boolean handleEvent(int requestCode, int resultCode, Object data){
		Log.d(GameConfig.appName, "handleActivityResult() -"+"requestCode ="+requestCode+",resultCode="+resultCode+",data="+data);
		// Returns false after release, leaving the activity result unhandled by billing.
		if (iabHelper == null) return false;
        // Pass on the activity result to the helper for handling
        boolean flag=iabHelper.handleActivityResult(requestCode, resultCode, (Intent)data);
		return flag;
	}


}
