package com.ralromex.air.android.kpopair.common;

/**
 * Every field except serverurl is non-final, so each acts as a process-wide setting that any code
 * may overwrite at run time.
 */
public class Common {
	public static final String serverurl="http://server.example/app/";
	public static String adid = "YOUR_AD_PUBLISHER_ID";
	public static int adfq = 10;
	public static int adfq2 = 5;
	
	public static String lang_from = "ko";
	public static String lang_to = "ja";
	/**
	 * Index 0 is "ja" in langs, which matches lang_to. Change this index and lang_to together so
	 * they keep naming the same language.
	 */
	public static int lang_to_i = 0;

	/**
	 * Codes in this array line up by position with langs_LETTER and langs_LETTER_KR. All three
	 * hold 70 entries, so add, remove or reorder entries in all three together.
	 */
	public static String[] langs = { "ja", "en", "zh-CN" , "zh-TW" , "iw" , "th" , "vi" , "ko" , "sl" , "mk" , "km" , "hi", "fr" , "es" , "sv" , "de", 
                                     "gl" , "gu" , "ka", "el" , "la" , "nl" , "no" , "da" , "lo" , "lv" , "ru", "ro" , "lt" , "mr" , "ms" , "mt" , "hmn" , 
                                     "eu" , "be" , "bn" , "bs" , "bg" , "sr" , "ceb" , "sw" , "sk" , "is" , "ht" , "ga" , "az" , "af" , "sq" , "et" , "eo" , 
                                     "uk" , "cy" , "yi" , "it" , "id" , "jw" , "cs" , "ca" , "kn" , "km" , "hr" , "tl" , "ta" , "tr" , "te" , "pt" , "pl" , 
                                     "fi" , "hu" , "hi" };
	
	public static String[] langs_LETTER = { "日本語" , "ENG" , "中文CN" , "中文TW" , "Hebrew" , "ภาษาไทย" , "Việt" , "한국어" , "slov" , "макед" , "ប្រទេស" , "हिंदी" , 
	                                        "franç" , "españ" , "Swede" , "Deut" , "Gala na Dron" , " ગુજરાતી" , "საქართველოს" , "Ελληνική" , "Latine" , "Nederlands" , "Norsk" , 
											"Dutch" , "ສປປລາວ" , "latviešu" , "Русское" , "român" , "Lietuvos" , "मराठी" , "Melayu" , "Malti" , "Hmong" , "Euskadi" , 
	                                        "Беларускі" , "বাংলা" , "bosanski" , "български" , "српски" , "Cebuano" , "Kiswahili" , "slovenský" , "Armenian" , "ayisyen" , 
											"Gaeilge" , "Azərbaycan" , "Afrikaans" , "shqiptar" , "Eesti" , "Esperanto" , "Український" , "Cymraeg" , "Yiddish" , "italiano" , 
											"Indonesia" , "Jawa" , "český" , "Català" , "ಕನ್ನಡ" , "ខ្មែរ" , "Hrvatska" , "Tagalog" , 
											"தமிழ்" , "Türk", "తెలుగు" , "Português", "polska", "Suomi" , "magyar", "हिन्दी"  }; 


	public static String[] langs_LETTER_KR = { "日本語" , "ENG" , "简体中文版" , "中國傳統" , "히브리어" , "태국어" , "베트남" , "한국어" , "슬로베니아어" , "마케도니아어" , "캄보디아어" , "힌디어", 
		                                       "프랑스어" , "스페인어" , "스웨던어" , "독일어", "갈라시아어" , "구자라트어" , "그루지야어", "그리스어" , "라틴어" , "네덜란드어" , "노르웨이어" , 
											    "덴마크어" , "라오어" , "라트비아어" , "러시아어", "루마니아어" , "리투아니아어" , "마라티어" , "말레이어" , "몰타어" , "몽어" , "바스크어" , 
	                                           "벨로루시어" , "벵골어" , "보스니아어" , "불가리아어" , "세르비아어" , "세부아노" , "스와힐리어" , "슬로바키아어" , "아이슬란드어" , "아이티 크리올어" , 
											    "아일랜드어" , "아제르바이잔어" , "아프리칸스어" , "알바니아어" , "에스토니아어" , "에스페란토어" , "우크라이나어" , "웨일즈어" , "이디시어" , "이탈리아어" , 
											    "인도네시아어" , "자바어" , "체코어" , "카탈로니아어" , "칸나다어" , "캄보디아어" , "크로아티아어" , "타갈로그어" , "타밀어" , "터키어", "텔루구어" , "포르투갈어", "폴란드어", "핀란드어", "헝가리어", "힌디어"  }; 
	
	public static int toastn = 3;
    public static boolean use3g = false;
    public static boolean push = false;

	/**
	 * Labels of the screens, read as menu[lang_to_i][n], so there is one row for every entry of
	 * langs. 0 to 3 are the tab labels, 4 and 5 the home sections, 6 the star list title, 7 the
	 * "more" link, 8 to 10 the search button, its empty-keyword message and the text after the
	 * keyword, 11 and 12 the add and remove favourite questions, 13 and 14 yes and no, 15 to 22
	 * the settings labels and questions, 23 and 24 the list and detail titles, 25 the exit question
	 * and 26 the weak Wi-Fi warning. A language with no labels of its own shares the English row.
	 */
	public static String[][] menu = new String[langs.length][];
	static {
		String[] en = { "STAR", "MY TVING", "INFO", "SETTING", "PROGRAMS", "POPULAR STARS", "STARS", "more",
				"SEARCH", "Please enter a keyword.", " : searching...", "Add this to MY TVING?",
				"Remove this from MY TVING?", "YES", "NO", "LANGUAGE", "PUSH", "Turn on the push alarm for new episodes?",
				"Turn off the push alarm?", "Log out?", "ACCOUNT", "Use 3G/4G for media?", "Stop using 3G/4G for media?",
				"PROGRAMS", "DETAIL", "Do you want to exit KPOPAIR?", "The Wi-Fi signal is weak." };
		java.util.Arrays.fill(menu, en);
		menu[0] = new String[] { "スター", "マイTVING", "情報", "設定", "番組", "人気スター", "スター", "もっと見る",
				"検索", "キーワードを入力してください。", " : 検索中...", "マイTVINGに追加しますか？",
				"マイTVINGから削除しますか？", "はい", "いいえ", "言語", "プッシュ", "新しいエピソードのプッシュ通知をオンにしますか？",
				"プッシュ通知をオフにしますか？", "ログアウトしますか？", "アカウント", "メディアに3G/4Gを使いますか？",
				"メディアに3G/4Gを使うのをやめますか？", "番組", "詳細", "KPOPAIRを終了しますか？", "Wi-Fiの電波が弱いです。" };
		menu[7] = new String[] { "스타", "마이티빙", "정보", "설정", "프로그램", "인기 스타", "스타", "더보기",
				"검색", "검색어를 입력하세요.", " : 검색 중...", "마이티빙에 추가할까요?",
				"마이티빙에서 삭제할까요?", "예", "아니오", "언어", "푸시", "새 에피소드 푸시 알림을 켤까요?",
				"푸시 알림을 끌까요?", "로그아웃할까요?", "계정", "미디어에 3G/4G를 사용할까요?",
				"미디어에 3G/4G 사용을 멈출까요?", "프로그램", "상세", "KPOPAIR를 종료할까요?", "Wi-Fi 신호가 약합니다." };
	}
}
