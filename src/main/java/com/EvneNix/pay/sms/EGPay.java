/*
 * Implements UPPay with an SMS payment SDK. The constructor posts MSG_INIT_SDK, and the activity's
 * handler answers by calling initEG. pay posts the item index; the handler stores it in code and
 * calls sendSms, which passes mPaycodes[code] as "toolsAlias" to EgamePay.pay with this object as
 * the callback. Each SDK callback forwards to the listener set on UPPay.
 */
package com.EvneNix.pay.sms;

import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.EvneNix.CandyOne.EvneNix;
import com.EvneNix.pay.UPPay;

import java.util.HashMap;
import java.util.Map;

public class EGPay extends UPPay implements EgamePayListener{

	/**
	 * These are parallel tables of 12 entries, indexed by code. In sendSms, code 2 yields alias
	 * "TOOL3", and any code outside 0..11 throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] mPaycodes = {"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6","TOOL1","TOOL10","TOOL7","TOOL8","TOOL9","TOOL10"};
	
	
	public static String[] mPayRMB = { "1000","800","600","400","200","1","0","0","400","1000","200","2000",};
	
	public  static int[] mPayRMBa = {1000,800,600,400,200,1000,0,10,400,1000,200,2000,};
	
	public static String[] mPayName = new String[] { "买100钻石赠50",
		"买80钻石赠35", "买60钻石赠20", "买40钻石赠10",
		"买20钻石", "VIP金卡","0","0",
		"复活赠20钻石","10连抽必中大奖","立即补满","道具大礼包"
		};

	public static String[] mPayDec = new String[] { 
		"从主菜单进入商店界面，点击第一条买100赠50",
		"从主菜单进入商店界面，点击第二条买80赠35",
		"从主菜单进入商店界面，点击第三条买60赠20",
		"从主菜单进入商店界面，点击第四条买40赠10",
		"从主菜单进入商店界面，点击第五条买20",
		"从主菜单进入VIP界面，点击界面中的领取按钮",
		"0","0",
		"当前分数未达到目标分导致游戏失败时弹出复活界面，点击领取按钮",
		"从主菜单进入抽奖界面，点击界面中的10连抽按钮",
		"点击游戏中补满按钮","20yuan"
		};
	
	
	/**
	 * The handler writes this field and sendSms reads it; both run on the UI thread.
	 */
	public int code;
	
	/**
	 * SDK init is not called here but posted to EvneNix's handler, so initEG runs on the UI
	 * thread.
	 */
	public EGPay(){
		Message message = new Message();
		message.what = EvneNix.MSG_INIT_SDK;
		EvneNix.getInstance().getHandler().sendMessage(message);
	}
	
	/**
	 * Called by the handler on MSG_INIT_SDK, and it starts both SDKs with the activity.
	 */
	public void initEG(){
		EgamePay.init(EvneNix.getInstance());
		
		CheckTool.init(EvneNix.getInstance());
	}
	
	@Override
	public void pay(Object obj) {
		// obj must be a non-null Integer; the code travels with the message, and the handler sets
		// it just before sendSms reads it on the UI thread.
		Message message = new Message();
		message.what = EvneNix.MSG_PAY;
		message.arg1 = (Integer)obj;
		EvneNix.getInstance().getHandler().sendMessage(message);
	}

	public void sendSms(){
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias",mPaycodes[code]);
		EgamePay.pay(EvneNix.getInstance(), payParams, this);
	}
	
	@Override
	public void payCancel(Map<String, String> params) {
		// Cancel is reported with the same -1 used for failure.
		UPPay.getInstance().getListener().payFailNotify(-1);
		
	}

	@Override
	public void payFailed(Map<String, String> params, int errorCode) {
		// errorCode is dropped, so the listener cannot tell failure apart from cancel.
		UPPay.getInstance().getListener().payFailNotify(-1);
		
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		UPPay.getInstance().getListener().paySuccessNotify();
		
	}
}
