/*
 * Static entry points the game calls for payment, exit, analytics and channel-dependent UI
 * switches, all built on the U8SDK singletons. init must run first, because nearly every other
 * method takes U8SDK's Activity from getContext. A purchase starts in buyItem. It goes either to
 * operator billing through U8IAPManager, or to the channel pay plugin through pay_sdk, depending
 * on SIM state, sdkid and isSIMPayAvailable. The result is closed by payresult, which clears the
 * shared isPaying flag. Login state, the SIM-pay switch and sdkid are static fields set from
 * outside through the setter methods.
 */
package com.u8.sdk.extra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8IAPManager;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Arrays;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGame
{
	public static final int VERSION_EXAM = 0;
	public static final int VERSION_GET = 1;
	public static final int VERSION_BUY = 2;
	/**
	 * Channel ids; showAboutUs, showExchange and showMoreGame compare some of them with
	 * U8SDK.getCurrChannel().
	 */
	public static final int SDK_OPPO = 102;
	public static final int SDK_XIAOMI = 101;
	public static final int SDK_VIVO = 103;
	public static final int SDK_HUAWEI = 104;
	public static final int SDK_MEIZU = 105;
	public static final int SDK_M4399 = 106;
	public static final int SDK_M360 = 107;
	public static final int SDK_TAPTAP = 109;
	public static final int SDK_M2345 = 110;
	public static final int SDK_COOLPAD = 111;
	public static final int SDK_ANZHI = 112;
	public static final int SDK_JLYXDT = 113;
	public static final int SDK_JLRJSD = 114;
	public static final int SDK_HYKB = 115;
	public static final int SDK_BD91 = 116;
	public static final int SDK_BDSJ = 117;
	public static final int SDK_BDDK = 118;
	public static final int SDK_BDTB = 119;
	public static final int SDK_JIYOU = 120;
	public static final int SDK_WDJ = 121;
	public static final int SDK_IQIYI = 122;
	public static final int SDK_MEITU = 123;
	public static final int SDK_QNZS = 124;
	public static final int SDK_SX_NO = 125;
	public static final int SDK_YYH = 126;
	public static final int SDK_YOUYI = 127;
	public static final int SDK_ZHUOYI = 128;
	public static final int SDK_DANGLE = 129;
	public static final int SDK_LXLSD = 130;
	public static final int SDK_LXYXZX = 131;
	public static final int SDK_SGYXDT = 132;
	public static final int SDK_SGSS = 133;
	public static final int SDK_SGSJZS = 134;
	public static final int SDK_SGLLQ = 135;
	public static final int SDK_TXYYB = 136;
	public static final int SDK_TXYXZX = 137;
	public static final int SDK_TXYYSC = 138;
	public static final int SDK_QQLLQ = 139;
	public static final int SDK_QQGJ = 140;
	public static final int SDK_KULE = 141;
	public static final int SDK_NUBIYA = 142;
	public static final int SDK_LESHI = 143;
	public static final int SDK_DXAYX = 144;
	public static final int SDK_YDMM3110 = 145;
	public static final int SDK_YDMG = 146;
	public static final int SDK_UNICOM = 147;
	public static final int SDK_TEST = 148;
	public static final int SDK_YDMM352 = 149;
	public static final int SDK_YOUKU = 150;
	public static final int SDK_SX = 151;
	public static final int SDK_ALY = 108;
	/**
	 * Values compared with Tools.GetOperators results in getExtension and showMiguOpen.
	 */
	public static final int SIMTYPE_CHINAMOBILE = 1;//移动
	public static final int SIMTYPE_UNICOM = 2;//联通
	public static final int SIMTYPE_EGAME = 3;//电信
	/**
	 * sdkid must equal this exact string for showMiguExit to return true.
	 */
	public static final String SDKID_MIGU = "MIGU result 5";
	
    public static final int CLEAR_CLEAR = 1;
    public static final int CLEAR_UNCLEAR_LIGHT = 2;
    public static final int CLEAR_UNCLEAR_MID = 3;
    public static final int CLEAR_UNCLEAR_HIGH = 4;


	public static String TAG = "u8sdk->MyGame";
	/**
	 * Set true by buyItem and cleared by payresult or setPayStatus(false); while true, buyItem
	 * only shows a toast.
	 */
	private static boolean isPaying = false;
	private static boolean isLogin = false;
	/**
	 * Set through setSdkId; buyItem extracts its first digit run into sdkid_int.
	 */
	public static String sdkid = "0";
	public static int sdkid_int = 0;
	/**
	 * Set through setSIMPayState; when false, buyItem skips operator billing even with a SIM card
	 * present.
	 */
	private static boolean isSIMPayAvailable = true;
	
	/**
	 * Set by PackageCount and sent with the next buyHandler call, which then resets it to "0".
	 */
	private static String currentPopId = "0";
	
	public static void PackageCount(Context act,String name,String command,String id){
		currentPopId = id;
		U8IAPManager.getInstance().PackageCount(act, name, command, id);
	}
	
	public static void aboutUs(){
		U8IAPManager.getInstance().aboutUs();
	}
	
	/**
	 * A buy value of 2 is logged as a confirmed purchase; any other value is logged as cancelled.
	 */
	public static void buyHandler(int buy,String id, String itemName){
		U8IAPManager.getInstance().packageLog(U8SDK.getInstance().getContext(), currentPopId, id+"", buy);
		currentPopId = "0";
		String state = (buy == 2)? "确认购买" : "取消购买"; 
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("计费点", itemName);
		map.put("用户行为", state);
		U8Analytics.getInstance().onEvent("pay_status", map);
	}
	
	/**
	 * The pay_start analytics event is sent before the isPaying check, so a rejected second tap is
	 * still counted.
	 */
	public static void buyItem(final String itemId,final String itemName,String Pay_price,String payPoint,String versionCode){
		mylog("hs_order");
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("发起支付", itemName);
		U8Analytics.getInstance().onEvent("pay_start", map);
		if(isPaying){
			myToast("正在支付中...");
		}else{
			setPayStatus(true);
			
			String orderId = U8IAPManager.getInstance().getOrderId(itemId, Pay_price);
			
			// Without operator billing, sdkid_int becomes 9999, which is above the 1000 limit
			// below. With it, sdkid "id106" gives 106, which passes the limit.
			if(isFourNetPackage()){
				sdkid_int = parseInt(sdkid); 
			}else{
				sdkid_int = 9999;
			}
			
			
			mylog("OrderId = "+orderId);
			mylog("sdkid = "+sdkid_int);
			// Operator billing needs all three: a SIM card, sdkid_int at most 1000, and the
			// SIM-pay switch on. Otherwise the channel pay plugin is tried, and if it has no "pay"
			// method the order is failed at once.
			if(hasSimCard() && sdkid_int <= 1000 && isSIMPayAvailable){
				U8IAPManager.getInstance().pay(itemId);
			}else{
				mylog("弹出无卡toast或者调用第三方SDK");
				if(U8Pay.getInstance().isSupport("pay")){
					pay_sdk(itemId,orderId,itemName,Pay_price,payPoint,versionCode);
				}else{
					myToast("请检查SIM卡");
					payFail(itemId);
				}
			}
		}
	}
	
	/**
	 * Builds the confirm dialog on the UI thread; confirming ends the process through kill_game,
	 * cancelling just closes the dialog.
	 */
	public static void exit_default(){
		mylog("exit_default");
		U8SDK.getInstance().getContext().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				new AlertDialog.Builder(U8SDK.getInstance().getContext())
				.setTitle("退出")
				.setMessage("您确定要退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {	
						kill_game();
					}
				})	
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {					
					public void onClick(DialogInterface dialog, int which) {						
						dialog.cancel();
					}
				})		
				.show();
			}
			
		});		
	}
	
	
	/**
	 * With operator billing, the user plugin's exit is used first if it exists. If not,
	 * showMiguExit chooses between the two U8IAPManager exits. aid lists channels that are
	 * excluded from that check.
	 */
	public static void exit_game(Integer[] aid){
		mylog("exit_game");
		if(isFourNetPackage()){
			//集成的SDK支持EXIT函数优先调用，MIGU除外
			if(U8User.getInstance().isSupport("exit")){
				mylog("sdk support exit!!");
				U8SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						U8User.getInstance().exit();
					}
				});
				
			}else{
				mylog("sdk not support exit!!");
				if(showMiguExit(U8SDK.getInstance().getContext(), aid)){
					U8IAPManager.getInstance().exit_migu();
				}else{
					U8IAPManager.getInstance().exit_default();
				}
			}
		}else{
			exit_game_single();
		}
	}
	
	/**
	 * Calls the plugin exit on the current thread, unlike exit_game, which posts it to the main
	 * thread.
	 */
	public static void exit_game_single(){
		mylog("exit_game_singel");
		if(U8User.getInstance().isSupport("exit")){
			U8User.getInstance().exit();
		}else{
			exit_default();
		}
	}
	
	/**
	 * fid 1 records a level start, and fid 2 records a level end. For fid 2, mission_result 1
	 * counts as finished and also sets the player level to map_id; other results count as failed.
	 * Other fid values do nothing.
	 */
	public static void fightLog(int fid, int map_id, String mission_id,int mission_result, int score){
		if(fid == 1){
			U8IAPManager.getInstance().joinPass(U8SDK.getInstance().getContext(),map_id+"",map_id+"","");
			U8Analytics.getInstance().startLevel(map_id+"");
		}else if(fid == 2){
			U8IAPManager.getInstance().endPass(U8SDK.getInstance().getContext(),map_id+"",mission_id,score+"",mission_result+"");
			if(mission_result == 1){
				U8Analytics.getInstance().finishLevel(map_id+"");
				U8Analytics.getInstance().setPlayerLevel(map_id);
			}else{
				U8Analytics.getInstance().failLevel(map_id+"");
			}
		}
	}
	
	/**
	 * sms_code takes the code for the detected SIM type: mg_code for type 1, lt_code for type 2,
	 * dx_code for type 3. With no SIM it stays "". Every code is also written under its own key,
	 * so a type-2 SIM gives sms_code equal to lt_code.
	 */
	public static String getExtension(String mm_code,String mg_code,String dx_code,String lt_code,String mi_payid,String kp_payid){
		int simType = getSimType(U8SDK.getInstance().getContext());
		String sdkCode ="";
		switch (simType) {
		case SIMTYPE_CHINAMOBILE:
			mylog("移动");
			sdkCode = mg_code;
			break;
		case SIMTYPE_UNICOM:
			mylog("联通");
			sdkCode = lt_code;
			break;
			
		case SIMTYPE_EGAME:
			mylog("电信");
			sdkCode = dx_code;
			break;

		default:
			mylog("无卡");
			break;
		}
		
		 // 创建一个 JSONObject
        JSONObject jsonObj = new JSONObject();
        try {
            // 给JSON对象增加内容
            jsonObj.put("sms_code", sdkCode);
            jsonObj.put("kp_payid", kp_payid);
            jsonObj.put("mi_payid", mi_payid);
            jsonObj.put("dx_code", dx_code);
            jsonObj.put("lt_code", lt_code);
            jsonObj.put("mm_code", mm_code);
            jsonObj.put("mg_code", mg_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		
        return jsonObj.toString();
		
	}
	
	public static int getSimType(Activity activity){
		return Tools.GetOperators(activity);
	}

	public static void guideLog(String guideStage,int guideId, int guideType ){
		
		U8IAPManager.getInstance().guideLog(U8SDK.getInstance().getContext(),String.valueOf(guideType) );
		
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("引导事件", guideStage);
		U8Analytics.getInstance().onEvent("guide", map);
	}
	
	/**
	 * Only the UNKNOWN and ABSENT states count as no card; any other state, such as a locked SIM,
	 * counts as present.
	 */
	public static boolean hasSimCard() {
		TelephonyManager telephonyManager = ((TelephonyManager) U8SDK.getInstance().getContext().getSystemService(
				Context.TELEPHONY_SERVICE));
		
		boolean result = true;
		switch (telephonyManager.getSimState()){
		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_ABSENT:
			result = false; // 没有SIM卡
			break;
		}
		
		mylog(result?"有SIM卡":"无SIM卡");
		return result;
	}

	/**
	 * The listener is set before U8SDK.init so results reported during setup can reach the game.
	 * The U8SDK context is set up before U8IAPManager, whose setup receives the same Activity.
	 */
	public static void init(final Activity context, final IU8SDKListener listener,HashMap codes_mm,HashMap codes_mg,HashMap codes_dx,HashMap codes_lt,HashMap codes_aly,HashMap codes_kp,HashMap codes_mi) {
		mylog("sdk_init");
		
		U8SDK.getInstance().setSDKListener(listener);

		U8SDK.getInstance().init(context);
		U8SDK.getInstance().onCreate();

		U8IAPManager.getInstance().initOnActivity(context);
		U8IAPManager.getInstance().setPayCodes(codes_mm,codes_mg,codes_dx,codes_lt,codes_aly,codes_kp,codes_mi);
		U8IAPManager.getInstance().initProduct(context,"LY_APPID");
		
		U8Analytics.getInstance().setDebugMode(true);
	}
	
	/**
	 * Operator billing counts as present when U8IAPManager supports "pay".
	 */
	public static boolean isFourNetPackage(){
		return U8IAPManager.getInstance().isSupport("pay");
	}
	
	public static boolean isNetworkAvailable(){
		return SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext());
	}
	
	/**
	 * The Activity is finished before System.exit(0) ends the whole process.
	 */
	public static void kill_game(){
		mylog("kill_game");
		U8Analytics.getInstance().onKillProcess();
		U8SDK.getInstance().getContext().finish();
		System.exit(0);
	}
	
	public static void moreGame(){
		  U8User.getInstance().showAccountCenter();
	}
	
	public static void myToast(final String msg){
		U8SDK.getInstance().getContext().runOnUiThread(new Runnable(){
			public void run(){
				Toast.makeText(U8SDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void mylog(String str){
	}
	
	/**
	 * Returns the first run of digits, so "v106x7" gives 106. A string with no digit makes group()
	 * throw IllegalStateException, and a run too long for an int throws NumberFormatException.
	 */
	public static int parseInt(String str)
	{
		 Pattern pattern = Pattern.compile("\\d+");
		    Matcher matcher = pattern.matcher(str);
		    matcher.find();
		    System.out.println(matcher.group());
		return Integer.parseInt(matcher.group());
	}
	
	/**
	 * Only the product id and failure flag are set, so name and extension are absent from the
	 * result.
	 */
	public static void payFail(String itemId){
		PayResult payResult = new PayResult();
		payResult.setProductID(itemId);
		payResult.setPayResult(false);
		U8SDK.getInstance().onPayResult(payResult);
	}
	
	public static void paySuccess(String itemId){
		PayResult payResult = new PayResult();
		payResult.setProductID(itemId);
		payResult.setPayResult(true);
		U8SDK.getInstance().onPayResult(payResult);
	}
	
	/**
	 * price_str must be a plain integer string such as "600"; otherwise Integer.parseInt throws
	 * before any pay call.
	 */
	public static void pay_sdk(final String itemId, String orderId, String itemName,String price_str, String payPoint,String versionCode){
		mylog("pay_sdk");
		
		// If the channel requires login and setLoginStatus(true) has not been called, the order is
		// failed and login is opened instead of paying.
		if(U8User.getInstance().isSupport("login") && !isLogin){
			myToast("请先登陆后,在进行支付操作!");
			payFail(itemId);
			U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					U8User.getInstance().login();
				}
			});
			return;
		}else{
		
		final PayParams params = new PayParams();
		params.setProductId(itemId);
		params.setProductName(itemName);// 游戏中的物品名称
		params.setProductDesc(payPoint); // 游戏中的支付点描述
		params.setPrice(Integer.parseInt(price_str)); // 游戏中物品对应的花费
		params.setRatio(1);
		params.setBuyNum(1);
		params.setCoinNum(0);

		params.setServerId("001"); // 区服ID
		params.setServerName("服务器001");
		params.setRoleId("001");
		params.setRoleName("角色001");
		params.setRoleLevel(1);
		params.setVip("1");

		params.setPayNotifyUrl("");
		params.setOrderID(orderId);
		params.setExtension(versionCode);


		// Posted to the main thread because the pay plugin shows its own UI.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8Pay.getInstance().pay(params);
			}
		});
		}
	}
	
	/**
	 * flag 1 reports success; every other flag is logged as failed with code 2.
	 */
	public static void payresult(String code,int flag,String itemName, String itemNum, String price){
		String msg = "";
		switch (flag) {
		case 1:
			msg = "购买道具：[" + itemName+ "] 成功！";
			msg +=(!"".equals(itemNum))?("获得 "+itemNum):"";
			mylog("购买成功, payid = "+code);
			// price is in hundredths, so "600" is sent to analytics as 6.0.
			U8Analytics.getInstance().pay(Double.parseDouble(price)/100, code, 1, 1, 21);
			U8IAPManager.getInstance().payLog(code, 1);
			break;
		case 2:
			msg = "购买道具：[" + itemName + "] 失败！";
			U8IAPManager.getInstance().payLog(code, 2);
			break;
		default:
			msg = "购买道具：[" + itemName + "] 失败！";
			U8IAPManager.getInstance().payLog(code, 2);
		}
		// Clearing isPaying here lets buyItem accept the next order.
		setPayStatus(false);
		myToast(msg);
	}
	
	public static void setLoginStatus(boolean b){
		isLogin = b;
	}
	
	public static void setPayStatus(boolean b){
		isPaying = b;
	}
	
	public static void setSIMPayState(boolean isPaySuccess){
		isSIMPayAvailable = isPaySuccess;
	}
	
	
	public static void setSdkId(String id){
		sdkid = id;
	}
	
	public static boolean showAboutUs(){
		return U8SDK.getInstance().getCurrChannel()==SDK_DXAYX;
	}
	
	/**
	 * Returns false for the listed channels and true for every other channel.
	 */
	public static boolean showExchange(){
		Integer[] noExchange = {
				SDK_DXAYX,
				SDK_UNICOM,
				SDK_YDMM3110,
				SDK_YDMM352,
				SDK_YDMG,
				SDK_TEST
				};
		return !Arrays.contain(noExchange, U8SDK.getInstance().getCurrChannel());
	}
	public static boolean showMiguExit(Activity a,Integer[] aid){
		return showMiguOpen(a,aid) && sdkid.equals(SDKID_MIGU);
	}
	
	/**
	 * True only when the current channel is not in aid, the SIM type is 1, and operator billing is
	 * present.
	 */
	public static boolean showMiguOpen(Activity a,Integer[] aid){
		boolean b = !Arrays.contain(aid, U8SDK.getInstance().getCurrChannel());
		return b && getSimType(a)==SIMTYPE_CHINAMOBILE && isFourNetPackage();
	}
	
	
	public static boolean showMoreGame(){
		return U8SDK.getInstance().getCurrChannel()==SDK_DXAYX;
	}
	public static void toBug(String title,String content){
		U8IAPManager.getInstance().toBug(U8SDK.getInstance().getContext(), title, content);
	}
	
	/**
	 * A null or empty code is sent as "error", so U8IAPManager never receives an empty code.
	 */
	public static void toExchangeCode(String s){
		String exchangeCode = (s==null||s.equals(""))?"error":s;
		U8IAPManager.getInstance().toExchange(U8SDK.getInstance().getContext(), exchangeCode);
	}
}
