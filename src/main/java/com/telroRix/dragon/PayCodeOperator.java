/*
 * Holds the billing points as one table. When the class loads, it splits each row into maps keyed
 * by the point id, one map per column. Every map therefore has the same keys, "1" to "3", and a
 * lookup for any other id gives null.
 */
package com.telroRix.dragon;

import java.util.HashMap;

public class PayCodeOperator {

	public static HashMap<String, String> MMHashMap = new HashMap<String, String>();
	public static HashMap<String, String> JDHashMap = new HashMap<String, String>();
	public static HashMap<String, String> EgameHashMap = new HashMap<String, String>();
	public static HashMap<String, String> WOHashMap = new HashMap<String, String>();
	public static HashMap<String, String> MiPayCodes = new HashMap<String, String>();
	public static HashMap<String, String> KPPayCodes = new HashMap<String, String>();
	public static HashMap<String, String> SubjectPayCodes = new HashMap<String, String>();
	public static HashMap<String, String> BodyPayCodes = new HashMap<String, String>();
	/**
	 * Prices are strings in fen: "600" for item 1, which PayTest sees reported to analytics as
	 * 6.0.
	 */
	public static HashMap<String, String> priceHashMap = new HashMap<String, String>();

	// 计费点：id, 移动MM, 移动游戏基地, 电信, 联通, 小米, 酷派, 名称, 获得, 价格(分)
	// The carriers' codes are placeholders until the real ones are issued.
	private static final String[][] ITEMS = {
			{ "1", "30000000000001", "001", "TOOL1", "001", "mi_001", "kp_001", "金币礼包", "10000金币", "600" },
			{ "2", "30000000000002", "002", "TOOL2", "002", "mi_002", "kp_002", "钻石礼包", "100钻石", "1000" },
			{ "3", "30000000000003", "003", "TOOL3", "003", "mi_003", "kp_003", "复活", "复活1次", "200" } };

	static {
		// The column order in ITEMS must match the put calls below. For example, row 2 puts "002"
		// in JDHashMap and "TOOL2" in EgameHashMap, the codes that PayTest sees billed for item 2.
		for (String[] item : ITEMS) {
			MMHashMap.put(item[0], item[1]);
			JDHashMap.put(item[0], item[2]);
			EgameHashMap.put(item[0], item[3]);
			WOHashMap.put(item[0], item[4]);
			MiPayCodes.put(item[0], item[5]);
			KPPayCodes.put(item[0], item[6]);
			SubjectPayCodes.put(item[0], item[7]);
			BodyPayCodes.put(item[0], item[8]);
			priceHashMap.put(item[0], item[9]);
		}
	}
}
