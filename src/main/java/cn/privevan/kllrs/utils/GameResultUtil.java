/*
 * Stateless lookup tables for a werewolf-style game. They turn event type ids into points and
 * display labels, player levels into rank names and score caps, and percent-encode characters
 * above 255 as UTF-8. getScoreById and getScoreStrById use the same ids, 1 to 21, so a caller can
 * pair each label with its points. Inputs outside a table fall back to 0 or an empty string rather
 * than throwing.
 */
package cn.privevan.kllrs.utils;

public class GameResultUtil {

	public GameResultUtil() {
		super();
	}

	/**
	 * Returns the points for an event id. Ids 1 to 11 and 12 to 21 mirror each other: for n from 2
	 * to 11, ids n and n+10 score the same (for example, 7 and 17 both give 30). Any id outside 1
	 * to 21 gives 0.
	 */
	public int getScoreById(int typeId) {
		int score;
		// 1 胜利
		// 2 未出局狼人数量
		// 3 票出好人
		// 4 狼人当选警长
		// 5 警徽留给狼人
		// 6 预言家验到好人
		// 7 猎人开枪带好人
		// 8 女巫未救好人
		// 9 女巫毒好人
		// 10  村民给好人投票
		// 11 守卫未保护好人
		// 12 未出局好人数量
		// 13 票出狼人
		// 14 好人当选警长
		// 15 警徽留给好人
		// 16 预言家验到狼人
		// 17 猎人开枪带狼人
		// 18 女巫救好人
		// 19 女巫毒狼人
		// 20 村民给狼人投票
		// 21 守卫保护好人
		switch (typeId) {
			case 1:
				score = 100;
				break;
			case 2:
				score = 20;
				break;
			case 3:
				score = 20;
				break;
			case 4:
				score = 50;
				break;
			case 5:
				score = 20;
				break;
			case 6:
				score = 10;
				break;
			case 7:
				score = 30;
				break;
			case 8:
				score = 20;
				break;
			case 9:
				score = 20;
				break;
			case 10:
				score = 10;
				break;
			case 11:
				score = 10;
				break;
			case 12:
				score = 20;
				break;
			case 13:
				score = 20;
				break;
			case 14:
				score = 50;
				break;
			case 15:
				score = 20;
				break;
			case 16:
				score = 10;
				break;
			case 17:
				score = 30;
				break;
			case 18:
				score = 20;
				break;
			case 19:
				score = 20;
				break;
			case 20:
				score = 10;
				break;
			case 21:
				score = 10;
				break;
			default:
				score = 0;
				break;
		}

		return score;
	}

	/**
	 * Returns the display text for the same ids used by getScoreById. An unknown id gives an empty
	 * string, so callers get a blank label instead of null.
	 */
	public String getScoreStrById(int typeId) {
		String scoreStr;

		// 1 胜利
		// 2 未出局狼人数量
		// 3 票出好人
		// 4 狼人当选警长
		// 5 警徽留给狼人
		// 6 预言家验到好人
		// 7 猎人开枪带好人
		// 8 女巫未救好人
		// 9 女巫毒好人
		// 10  村民给好人投票
		// 11 守卫未保护好人
		// 12 未出局好人数量
		// 13 票出狼人
		// 14 好人当选警长
		// 15 警徽留给好人
		// 16 预言家验到狼人
		// 17 猎人开枪带狼人
		// 18 女巫救好人
		// 19 女巫毒狼人
		// 20 村民给狼人投票
		// 21 守卫保护好人

		switch (typeId) {
			case 1:
				scoreStr = "获得胜利";
				break;
			case 2:
				scoreStr = "未出局狼人数量";
				break;
			case 3:
				scoreStr = "票出好人";
				break;
			case 4:
				scoreStr = "狼人当选警长";
				break;
			case 5:
				scoreStr = "警徽留给狼人";
				break;
			case 6:
				scoreStr = "预言家验到好人";
				break;
			case 7:
				scoreStr = "猎人开枪带好人";
				break;
			case 8:
				scoreStr = "女巫未救好人";
				break;
			case 9:
				scoreStr = "女巫毒好人";
				break;
			case 10:
				scoreStr = "村民给好人投票";
				break;
			case 11:
				scoreStr = "守卫未保护好人";
				break;
			case 12:
				scoreStr = "未出局好人数量";
				break;
			case 13:
				scoreStr = "票出狼人";
				break;
			case 14:
				scoreStr = "好人当选警长";
				break;
			case 15:
				scoreStr = "警徽留给好人";
				break;
			case 16:
				scoreStr = "预言家验到狼人";
				break;
			case 17:
				scoreStr = "猎人开枪带狼人";
				break;
			case 18:
				scoreStr = "女巫救好人";
				break;
			case 19:
				scoreStr = "女巫毒狼人";
				break;
			case 20:
				scoreStr = "村民给狼人投票";
				break;
			case 21:
				scoreStr = "守卫保护好人";
				break;
			default:
				scoreStr = "";
				break;
		}
		return scoreStr;
	}

	/**
	 * Levels fall into bands of five: 0–4, 5–9 and so on up to 30–34, with 35 alone as the top
	 * rank. For example, level 12 falls in the 10–14 band. Negative levels and levels above 35
	 * give an empty string.
	 */
	public String getUserLevelnameByLevel(int level){
		String levelName;
		if (level>=0 && level<=4){
			levelName = "新手";
		}else if (level>=5 && level<=9){
			levelName = "入门";
		}else if (level>=10 && level<=14){
			levelName = "进阶";
		}else if (level>=15 && level<=19){
			levelName = "精通";
		}else if (level>=20 && level<=24){
			levelName = "高手";
		}else if (level>=25 && level<=29){
			levelName = "专家";
		}else if (level>=30 && level<=34){
			levelName = "大师";
		}else if (level==35){
			levelName = "狼王";
		}else {
			levelName = "";
		}
		return levelName;
	}

	/**
	 * Returns the score cap for a level, using the same 0–35 range as getUserLevelnameByLevel.
	 * Levels 0 and 1 share 100 by falling through. From level 10 the step grows every five levels:
	 * +2000 up to level 15, +3000 up to 20, +4000 up to 25, +5000 up to 30 and +6000 up to 34.
	 * Level 35 is 999999, and any other level gives 0.
	 */
	public int getMaxScoreByLevel(int level){
		int maxScore;
		switch (level) {
			case 0:
			case 1:
				maxScore = 100;
				break;
			case 2:
				maxScore = 200;
				break;
			case 3:
				maxScore = 300;
				break;
			case 4:
				maxScore = 500;
				break;
			case 5:
				maxScore = 1000;
				break;
			case 6:
				maxScore = 2000;
				break;
			case 7:
				maxScore = 3000;
				break;
			case 8:
				maxScore = 4000;
				break;
			case 9:
				maxScore = 5000;
				break;
			case 10:
				maxScore = 6000;
				break;
			case 11:
				maxScore = 8000;
				break;
			case 12:
				maxScore = 10000;
				break;
			case 13:
				maxScore = 12000;
				break;
			case 14:
				maxScore = 14000;
				break;
			case 15:
				maxScore = 16000;
				break;
			case 16:
				maxScore = 19000;
				break;
			case 17:
				maxScore = 22000;
				break;
			case 18:
				maxScore = 25000;
				break;
			case 19:
				maxScore = 28000;
				break;
			case 20:
				maxScore = 31000;
				break;
			case 21:
				maxScore = 35000;
				break;
			case 22:
				maxScore = 39000;
				break;
			case 23:
				maxScore = 43000;
				break;
			case 24:
				maxScore = 47000;
				break;
			case 25:
				maxScore = 51000;
				break;
			case 26:
				maxScore = 56000;
				break;
			case 27:
				maxScore = 61000;
				break;
			case 28:
				maxScore = 66000;
				break;
			case 29:
				maxScore = 71000;
				break;
			case 30:
				maxScore = 76000;
				break;
			case 31:
				maxScore = 82000;
				break;
			case 32:
				maxScore = 88000;
				break;
			case 33:
				maxScore = 94000;
				break;
			case 34:
				maxScore = 100000;
				break;
			case 35:
				maxScore = 999999;
				break;
			default:
				maxScore = 0;
				break;
		}
		return maxScore;
	}

	/**
	 * 处理中文参数
	 */
	public String toUtf8String(String value) {
		// Characters with codes 0 to 255 are appended unchanged. Every other character becomes its
		// UTF-8 bytes, each written as %XX; for example, '€' becomes "%E2%82%AC".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				byte[] b;
				try {
					// getBytes with a charset name can throw. If it does, the error is printed and
					// the byte array is empty, so that character adds nothing to the result.
					b = String.valueOf(c).getBytes("utf-8");
				} catch (Exception ex) {
					System.out.println(ex);
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so 256 is added to map -128..-1 onto 128..255 before
					// hex formatting; for example, -30 becomes 226, written "E2".
					int k = b[j];
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

}
