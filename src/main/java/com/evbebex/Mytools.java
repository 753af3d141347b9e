/*
 * Bridges in-app purchases between the Lua game layer and several carrier billing SDKs, and
 * reports each outcome back to Lua as a flat JSON string. The Lua entry `pay(String, ...)` keeps
 * the item code, random number and Lua callback handle in static fields, then goes through
 * `buyItem` to `payItem`. `payItem` picks one billing SDK from the `Staract` flags; a success ends
 * in `payResult`, while a cancel or failure falls back to `pay(int)` and `MyGame.pay_sdk`. The
 * constructor must run first, because every static method relies on the `activity`, `operator` and
 * IMEI it fills in.
 */
package com.evbebex;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.hs.dt.tj.IapCountManager;
import com.telroRix.dragon.PayCodeOperator;
import com.telroRix.dragon.Staract;
import com.u8.sdk.extra.MyGame;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Mytools {
    /**
     * Set only by the constructor; every UI-thread and GL-thread post below goes through it, so it
     * must be non-null before any payment call.
     */
    public static Staract activity;
    /**
     * Cached device identifier; `getImei(Context)` queries the system again only while this is
     * null or blank.
     */
    private static String imei = null;
    private static String imsi = null;
    /**
     * Carrier code from `getOperatorByImsi`, sent to Lua as the "operator" field of every result.
     */
    private static int operator = -1;
    private static int operator2 = -1;
    private static int testPay = 1;
    private static int mInit = 1;
    public static String TAG = "u8sdk->Mytools";

    /**
     * Lua function handle for the purchase in flight; there is a single slot, so a second `pay`
     * before the first result arrives overwrites it together with `mCode` and `mRandNum`.
     */
    static int mLuaCallback = -1;
    static String mCode;
    static int mRandNum;

    /**
     * Value sent to Lua as "result": 0 means success and 1 means failure, as set in `payResult`
     * and `onResult`.
     */
    static int result = 1;

    /**
     * Captures the activity, then derives both operator codes from the IMSI. The second `getImsi`
     * call reuses the cached value when the first returned a non-blank IMSI.
     */
    public Mytools(Staract activity2) {
        activity = activity2;
        operator = getOperatorByImsi(getImsi(activity));
        operator2 = getCarriersByImsi(getImsi(activity));
        getImei(activity);
    }

    public static void buyItem(int index) {
        mylog("buyItem   id = " + index);
        payItem(index);
    }

    private static String checkMtkDoubleSim(Context context) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = Class.forName("com.android.internal.telephony.Phone");
            Field fields1 = c.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            int simId_1 = (Integer) fields1.get(null);
            Field fields2 = c.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);
            int simId_2 = (Integer) fields2.get(null);
            System.out.println("MTK:" + simId_1 + "," + simId_2);
            Method m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            imsi = (String) m.invoke(tm, simId_1);
            String imsi2 = (String) m.invoke(tm, simId_2);
            System.out.println("MTK:" + imsi + "," + imsi2);
            if (imsi == null || "".equals(imsi)) {
                imsi = (imsi2 == null || "".equals(imsi2)) ? null : imsi2;
            }
            return imsi;
        } catch (Exception e) {
            return null;
        }
    }

    private static String checkQualcommDoubleSim(Context context) {
        String imsi = null;
        try {
            Class<?> c = Class.forName("android.telephony.MSimTelephonyManager");
            Object m = context.getSystemService("phone_msim");
            Method mm = c.getMethod("getSubscriberId", int.class);
            imsi = (String) mm.invoke(m, 0);
            String imsi2 = (String) mm.invoke(m, 1);
            System.out.println("GT:" + imsi + "," + imsi2);
            if (imsi == null || "".equals(imsi)) {
                imsi = (imsi2 == null || "".equals(imsi2)) ? null : imsi2;
            }
            return imsi;
        } catch (Exception e) {
            return null;
        }
    }

    private static String checkSpreadDoubleSim(Context context) {
        String imsi = null;
        try {
            Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
            Method m = c.getMethod("getServiceName", String.class, Integer.TYPE);
            String spreadTmService = (String) m.invoke(c, Context.TELEPHONY_SERVICE, 1);
            imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            String imsi2 = ((TelephonyManager) context.getSystemService(spreadTmService)).getSubscriberId();
            if (imsi == null || "".equals(imsi)) {
                imsi = (imsi2 == null || "".equals(imsi2)) ? null : imsi2;
            }
            return imsi;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives 0 whenever any IMSI is known and -1 otherwise, without looking at the prefix.
     */
    private int getCarriersByImsi(String imsi) {
        return imsi != null ? 0 : -1;
    }

    public static String getImei() {
        return imei == null ? "" : imei;
    }

    /**
     * Returns the cached IMEI or fills it from the device on first use; the public `getImei()`
     * maps null to an empty string for callers.
     */
    private static String getImei(Context context) {
        if (imei == null || imei.trim().length() <= 0) {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return imei;
    }

    public static String getImsi() {
        return imsi == null ? "" : imsi;
    }

    private static String getImsi(Context context) {
        if (imsi == null || imsi.trim().length() <= 0) {
            imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        return imsi;
    }

    public static int getOperator() {
        return operator;
    }

    public static int getOperator2() {
        return operator2;
    }

    // Maps the IMSI prefix to a carrier: 1, 2 or 3 for known prefixes, 0 for others, -1 without an IMSI.
    public static int getOperatorByImsi(String imsi) {
        int op = -1;
        if (imsi == null) {
            return op;
        }
        // Prefixes are checked in order. For example, "46001…" yields SIMTYPE_UNICOM, "46005…"
        // yields SIMTYPE_EGAME and "46099…" falls through to 0.
        if (!imsi.startsWith("46000") && !imsi.startsWith("46002") && !imsi.startsWith("46007")) {
            if (imsi.startsWith("46001")) {
                op = MyGame.SIMTYPE_UNICOM;
            } else if (!(imsi.startsWith("46003")) && !(imsi.startsWith("46005"))) {
                op = 0;
            } else {
                op = MyGame.SIMTYPE_EGAME;
            }
        } else {
            op = MyGame.SIMTYPE_CHINAMOBILE;
        }
        return op;
    }

    /**
     * Builds the JSON by hand with every value quoted as a string, so `{result=0}` becomes
     * `{"result":"0"}`, and a null value becomes an empty string. Key order follows HashMap
     * iteration, not insertion order. Every caller shown passes five entries, so there is always a
     * trailing comma for the final `substring` to drop.
     */
    public static String hashMapToJson(HashMap<String, Object> map) {
        String string = "{";

        for (Map.Entry<String, Object> e : map.entrySet()) {
            string += "\"" + e.getKey() + "\":";
            Object value = e.getValue();
            String v;
            if (value == null) {
                v = "";
            } else {
                v = value.toString();
            }

            string += "\"" + v + "\",";
        }

        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;

    }


    public static void mylog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Fallback purchase path, used when a carrier SDK reports cancel or failure, or when no
     * carrier flag is set.
     */
    public static void pay(final int id) {
        final String str = String.valueOf(id);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Gathers this item's codes from every `PayCodeOperator` table under the same
                // string key, so an id missing from a table passes null for that code.
                String cpCode = MyGame.getExtension(PayCodeOperator.MMHashMap.get(str),
                        PayCodeOperator.JDHashMap.get(str), PayCodeOperator.EgameHashMap.get(str),
                        PayCodeOperator.WOHashMap.get(str), PayCodeOperator.MiPayCodes.get(str),
                        PayCodeOperator.KPPayCodes.get(str));
                // A fresh random UUID with its hyphens removed gives a 32-character order id.
                String mOrderID = UUID.randomUUID().toString().replaceAll("-", "");
                Mytools.mylog("orderId =" + mOrderID);
                MyGame.pay_sdk(str, mOrderID, PayCodeOperator.SubjectPayCodes.get(str),
                        PayCodeOperator.priceHashMap.get(str), PayCodeOperator.SubjectPayCodes.get(str), cpCode);
            }
        });
    }

    /**
     * Lua entry point. Callback state is stored before the branch so that the asynchronous SDK
     * listeners, which only receive `id`, can still answer the right Lua function.
     */
    public static void pay(String code, int price, int payType, String itemInfo, String orderId, int randNum, int luaCallbackFunction) {
        mCode = code;
        mRandNum = randNum;
        mLuaCallback = luaCallbackFunction;
        if (testPay == 1) {
            // `Integer.parseInt` throws NumberFormatException when `code` is not numeric, before
            // any SDK is contacted.
            buyItem(Integer.parseInt(code));
        } else {
            // Alternative branch that reports success to Lua at once with result 0, without
            // contacting any billing SDK.
            final HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("result", 0);
            jsonMap.put("operator", operator);
            jsonMap.put("payType", mCode);
            jsonMap.put("randNum", mRandNum);
            jsonMap.put("simulation", 0);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "获得物品成功，请查收！", Toast.LENGTH_LONG).show();
                }
            });
            // The Lua call goes onto the GL thread, where the cocos2dx Lua state runs. The handle
            // is released right after, so each stored callback is used only once.
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    String str = Mytools.hashMapToJson(jsonMap);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, str);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);

                }
            });
        }

    }

    /**
     * The `Staract` flags are tested in a fixed order (migu, unicom, egame), so only the first
     * true flag's SDK is used. Each branch takes its pay code from a different `PayCodeOperator`
     * table, keyed by the decimal string of `id`.
     */
    protected static void payItem(final int id) {
        if (Staract.migu) {
            final String payCode = PayCodeOperator.JDHashMap.get(String.valueOf(id));
            mylog("migu payCode = " + payCode);
            lqap.cc();
            GameInterface.doBilling(activity, 2, payCode, "", new GameInterface.IPayCallback() {
                public void onResult(int resultCode, String billingId, Object obj) {
                    lqap.dd(resultCode, billingId);
                    // A result code of 1 counts as success; any other code retries through
                    // `pay(id)` rather than reporting failure to Lua.
                    if (resultCode == 1) {
                        Mytools.payResult(id, 1);
                        return;
                    }
                    Mytools.pay(id);
                }
            });
        } else if (Staract.unicom) {
            final String payCode = PayCodeOperator.WOHashMap.get(String.valueOf(id));
            mylog("unicom payCode = " + payCode);
            // The unicom and egame SDK calls are posted to the UI thread, unlike the migu call,
            // which is made directly on the calling thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Utils instances = Utils.getInstances();
                    lqap.cc();
                    instances.pay(activity, payCode, new Utils.UnipayPayResultListener() {
                        public void PayResult(String paycode, int flag, int type, String errorMessage) {
                            Mytools.mylog("paycode = " + paycode);
                            Mytools.mylog("payresult = " + flag);
                            Mytools.mylog("type = " + type);
                            Mytools.mylog("err msg = " + errorMessage);
                            if (flag == 1) {
                                Log.i(Mytools.TAG, "支付成功");
                                Mytools.payResult(id, 1);
                                return;
                            }
                            Mytools.pay(id);
                        }
                    });
                }
            });
        } else if (Staract.egame) {
            final String payCode = PayCodeOperator.EgameHashMap.get(String.valueOf(id));
            mylog("egame payCode = " + payCode);
            final HashMap<String, String> payParams = new HashMap<String, String>();
            payParams.put("toolsAlias", payCode);
            // Asks the egame SDK to prefer SMS for this charge.
            payParams.put("priority", "sms");
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    lqap.cc();
                    EgamePay.pay(activity, payParams, new EgamePayListener() {
                        @Override
                        public void payCancel(Map<String, String> paramMap) {
                            // A cancel and a failure both route to the fallback `pay(id)`, so Lua
                            // hears nothing until that path ends.
                            Mytools.pay(id);
                        }

                        @Override
                        public void payFailed(Map<String, String> paramMap, int paramInt) {
                            Mytools.pay(id);
                        }

                        @Override
                        public void paySuccess(Map<String, String> paramMap) {
                            Mytools.payResult(id, 1);
                        }
                    });
                }
            });
        } else {
            mylog("\u65E0\u5361");
            pay(id);
        }
    }


    /**
     * Logs the outcome through `IapCountManager` under `Staract.sdkid`, then answers Lua with the
     * stored `mCode`, `mRandNum` and `mLuaCallback`. It must be called at most once per `pay`,
     * because the callback handle is released afterward.
     */
    public static void payResult(final int id, final int status) {
        result = 1;
        IapCountManager.getInstance().payLog(activity, Staract.sdkid, String.valueOf(id),
                status);

        // Maps the SDK status to the Lua convention: status 1 becomes result 0 (success), and
        // anything else becomes 1.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (status == 1) {
                    result = 0;
                } else {
                    result = 1;
                }
            }
        });
        // The JSON built here reads the shared static `result` rather than the `status` argument.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("###开始支付回调...");
                HashMap<String, Object> jsonMap = new HashMap<String, Object>();
                jsonMap.put("result", result);
                jsonMap.put("operator", operator);
                jsonMap.put("payType", mCode);
                jsonMap.put("randNum", mRandNum);
                jsonMap.put("simulation", 0);

                String str = Mytools.hashMapToJson(jsonMap);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback, str);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
            }
        });
    }

    public static int setOpConf(String conf, int value1, int value2, int value3, int value4, int value5) {
        return operator;
    }


    /**
     * Failure report. Because `Toast.makeText` is called directly, this must run on a thread with
     * a Looper, normally the UI thread. It then sends result 1 to the stored Lua callback and
     * releases the handle, like `payResult`.
     */
    public void onResult(int resultCode, String str) {
        System.out.println("### 失败回调..." + resultCode);
        Log.e(TAG, "pay falied code  " + resultCode + "msg " + str);
        result = 1;
        Toast.makeText(activity, "购买物品失败，请重新支付！", Toast.LENGTH_LONG).show();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("###开始支付失败回调...");
                HashMap<String, Object> jsonMap = new HashMap<String, Object>();
                jsonMap.put("result", result);
                jsonMap.put("operator", operator);
                jsonMap.put("payType", mCode);
                jsonMap.put("randNum", mRandNum);
                jsonMap.put("simulation", 0);
                String str = Mytools.hashMapToJson(jsonMap);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCallback, str);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCallback);
            }
        });
    }
}
