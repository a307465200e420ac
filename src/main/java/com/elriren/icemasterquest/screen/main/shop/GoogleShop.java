/*
 * Implements ShopInterface over the IabHelper in-app billing API. Each buy call connects the game,
 * replaces the shared helper and starts setup. Once setup succeeds it queries inventory and then
 * either records an owned purchase or launches the purchase flow. Ad block and double coins are
 * kept purchases: if already owned, their storage flags are set directly. Coin packs are consumed
 * first when owned and then bought again, with coins added on success. Every success path writes
 * to GameStorage and calls saveData.
 */
package com.elriren.icemasterquest.screen.main.shop;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.elriren.framework.impl.GLGame;
import com.elriren.icemasterquest.R;
import com.elriren.icemasterquest.storage.GameStorage;

public class GoogleShop implements ShopInterface
{
	/**
	 * Each coin SKU pairs with the increment below it. For example, "4_99_coins" adds 20 coins and
	 * "49_99_coins" adds 500.
	 */
	private static final String COIN_5_DOLLAR_SKU = "4_99_coins";
	private static final String COIN_10_DOLLAR_SKU = "9_99_coins";
	private static final String COIN_20_DOLLAR_SKU = "24_99_coins";
	private static final String COIN_50_DOLLAR_SKU = "49_99_coins";
	private static final int COIN_5_DOLLAR_INC = 20;
	private static final int COIN_10_DOLLAR_INC = 50;
	private static final int COIN_20_DOLLAR_INC = 150;
	private static final int COIN_50_DOLLAR_INC = 500;
	private static final String DOUBLE_COINS_SKU = "double_coins";
	private static final String AD_BLOCK_SKU = "ad_block";
	/**
	 * A static helper shared by all instances. createHelper replaces it on every purchase call.
	 */
	public static IabHelper iabHelper;
	
	private GLGame game;
	/**
	 * Reset to false at the start of each query method. It is set to true only inside billing
	 * callbacks, after an owned purchase is found or a purchase succeeds.
	 */
	private boolean queryResult;
	private GameStorage storage;
	
	public GoogleShop(GLGame game, GameStorage storage)
	{
		this.game = game;
		this.storage = storage;
	}
	
	@Override
	public boolean buyBlockAdware()
	{
		return queryGoogleControlSku(AD_BLOCK_SKU);
	}

	@Override
	public boolean buyDoubleCoins()
	{
		return queryGoogleControlSku(DOUBLE_COINS_SKU);
	}

	@Override
	public boolean buy5DollarCoins()
	{
		return queryNotGoogleControlSku(COIN_5_DOLLAR_SKU);
	}

	@Override
	public boolean buy10DollarCoins()
	{
		return queryNotGoogleControlSku(COIN_10_DOLLAR_SKU);
	}

	@Override
	public boolean buy20DollarCoins()
	{
		return queryNotGoogleControlSku(COIN_20_DOLLAR_SKU);
	}

	@Override
	public boolean buy50DollarCoins()
	{
		return queryNotGoogleControlSku(COIN_50_DOLLAR_SKU);
	}
	
	private boolean queryGoogleControlSku(final String id)
	{
		// The try covers only the synchronous calls. Failures inside callbacks are either caught
		// in the purchase listener or not caught at all.
		queryResult = false;
		
		try
		{
			game.connect();
			createHelper();
			
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
			   public void onIabSetupFinished(IabResult result)
			   {
			      if (result.isSuccess())
			      {
			    	  iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener()
			    	  {
			    	    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
			    	    {
			    	    	// An owned purchase is applied without a new purchase flow. Double
			    	    	// coins also turns ads off, while ad block only turns ads off.
			    	    	if (inventory != null && inventory.hasPurchase(id))
			    	    	{
			    	    		queryResult = true;
			    	    		if (id.equals(AD_BLOCK_SKU))
			    	    		{
			    	    			storage.isAdEnabled = false;
			    	    		}
			    	    		else if (id.equals(DOUBLE_COINS_SKU))
			    	    		{
			    	    			storage.isDoubleMoney = true;
			    	    			storage.isAdEnabled = false;
			    	    		}
			    	    		storage.saveData();
			    	    	}
			    	    	else
			    	    	{
			    	    		// Reached when the inventory is null or lacks the SKU. The flow
			    	    		// result updates storage only when result.isSuccess().
			    	    		iabHelper.launchPurchaseFlow(game, 
			    		    	        id, 
			    		    	        10001, 
			    		    	        new IabHelper.OnIabPurchaseFinishedListener() {
			    		    	           public void onIabPurchaseFinished(IabResult result, Purchase purchase)
			    		    	           {   
			    		    	        	   try
			    		    	        	   {
			    		    	        		   if (result.isSuccess())
			    		    	        		   {
			    		    	        			   queryResult = true;
			    		    	        			   if (id.equals(AD_BLOCK_SKU))
			    		    	 		    	    		{
			    		    			    	    			storage.isAdEnabled = false;
			    		    			    	    		}
			    		    	        			   else if (id.equals(DOUBLE_COINS_SKU))
			    		    	        			   {
			    		    	        				   storage.isDoubleMoney = true;
			    		    	        				   storage.isAdEnabled = false;
			    		    	        			   }
			    		    	        			   storage.saveData();
			    		    	        		   }
			    		    	        	   }
			    		    	        	   catch (Exception ex)
			    		    	        	   {
			    		    	        		   ex.printStackTrace();
			    		    	        	   }
			    		    	           }
			    		    	       });
			    	    	}
			    	    }
			    	  });
			      }
			   }
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		return queryResult;
	}
	
	private boolean queryNotGoogleControlSku(final String id)
	{
		queryResult = false;
		try
		{
			game.connect();
			createHelper();
			
			iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
			   public void onIabSetupFinished(IabResult result)
			   {
			      if (result.isSuccess())
			      {
			    	  iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener()
			    	  {
			    		  // A helper defined inside the listener so that the consumed branch and
			    		  // the not-owned branch share one purchase flow. Each successful coin
			    		  // pack also turns ads off.
			    		  public void launchPuchase(final String sku)
			    		  {
			    			  iabHelper.launchPurchaseFlow(game, 
		    		    	        sku, 
		    		    	        10001, 
		    		    	        new IabHelper.OnIabPurchaseFinishedListener()
		    		    	        {
		    		    	           public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		    		    	           {   
		    		    	        	   try
		    		    	        	   {
		    		    	        		   if (result.isSuccess())
		    		    	        		   {
		    		    	        			   queryResult = true;
		    		    	        			   if (sku.equals(COIN_5_DOLLAR_SKU))
		    		    	 		    	    		{
		    		    			    	    			storage.isAdEnabled = false;
		    		    			    	    			storage.moneyCount += COIN_5_DOLLAR_INC;
		    		    			    	    		}
		    		    	        			   else if (sku.equals(COIN_10_DOLLAR_SKU))
		    		    	        			   {
		    		    	        				   storage.isAdEnabled = false;
		    		    	        				   storage.moneyCount += COIN_10_DOLLAR_INC;
		    		    	        			   }
		    		    	        			   else if (sku.equals(COIN_20_DOLLAR_SKU))
		    		    	        			   {
		    		    	        				   storage.isAdEnabled = false;
		    		    	        				   storage.moneyCount += COIN_20_DOLLAR_INC;
		    		    	        			   }
		    		    	        			   else if (sku.equals(COIN_50_DOLLAR_SKU))
		    		    	        			   {
		    		    	        				   storage.isAdEnabled = false;
		    		    	        				   storage.moneyCount += COIN_50_DOLLAR_INC;
		    		    	        			   }
		    		    	        			   storage.saveData();
		    		    	        		   }
		    		    	        	   }
		    		    	        	   catch (Exception ex)
		    		    	        	   {
		    		    	        		   ex.printStackTrace();
		    		    	        	   }
		    		    	           }
		    		    	       });
			    		  }
			    		  
			    		  @Override
			    	      public void onQueryInventoryFinished(IabResult result, Inventory inventory)
			    	      {
			    	    	if (inventory != null && inventory.hasPurchase(id))
			    	    	{
			    	    		try
			    	    		{
			    	    			// An owned coin purchase is consumed before buying again. The
			    	    			// new purchase starts in the consume callback without checking
			    	    			// the consume result.
			    	    			iabHelper.consumeAsync(inventory.getPurchase(id), new IabHelper.OnConsumeFinishedListener()
			    	    			{
				    	    			@Override
				    	    			public void onConsumeFinished(Purchase purchase, IabResult result)
				    	    			{
				    	    				String sku = id;
				    	    				launchPuchase(sku);
				    	    			}
			    	    			});
			    	    			
			    	    		}
			    	    		catch (Exception ex)
			    	    		{
			    	    			ex.printStackTrace();
			    	    		}
			    	    	}
			    	    	else
			    	    	{
			    	    		launchPuchase(id);
			    	    	}
			    	    }
			    	  });
			      }
			   }
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		
		return queryResult;
	}
	
	/**
	 * Any earlier helper is disposed before a new one is built from the same string resource, so
	 * each call starts setup afresh.
	 */
	private void createHelper()
	{
		if (iabHelper == null)
    	{
			iabHelper = new IabHelper(game, game.getString(R.string.base64_encoded_key));
    	}
    	else
    	{
    		iabHelper.dispose();
    		iabHelper = new IabHelper(game, game.getString(R.string.base64_encoded_key));
    	}
	}
}
