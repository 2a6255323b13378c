package caltato.com.escrivalite;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int enter = 2130771996;
        public static int exit = 2130771997;
        public static int left_to_right = 2130771999;
        public static int right_to_left = 2130772000;

        private anim() {
        }
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int black = 2131034146;
        public static int black_overlay = 2131034147;
        public static int colorAccent = 2131034166;
        public static int colorBlue = 2131034167;
        public static int colorDarkBlue = 2131034168;
        public static int colorPink = 2131034169;
        public static int colorPrimary = 2131034170;
        public static int colorPrimaryDark = 2131034171;
        public static int colorTransparent = 2131034172;
        public static int custom_button_background = 2131034184;
        public static int custom_button_background_pressed = 2131034185;
        public static int custom_divider_color = 2131034186;
        public static int custom_key_background = 2131034187;
        public static int custom_key_background_pressed = 2131034188;
        public static int custom_keyboard_indicator_color = 2131034189;
        public static int custom_text_color_disabled = 2131034190;
        public static int custom_text_color_normal = 2131034191;
        public static int custom_tp_accent = 2131034192;
        public static int custom_tp_divider = 2131034193;
        public static int custom_tp_main1 = 2131034194;
        public static int custom_tp_main2 = 2131034195;
        public static int custom_tp_text = 2131034196;
        public static int divider = 2131034214;
        public static int gospelgreen = 2131034219;
        public static int icons = 2131034222;
        public static int orange = 2131034305;
        public static int primary = 2131034306;
        public static int primary_dark = 2131034307;
        public static int primary_light = 2131034310;
        public static int primary_text = 2131034313;
        public static int secondary_text = 2131034320;
        public static int transparent = 2131034333;
        public static int white = 2131034334;

        private color() {
        }
    }

    public static final class drawable {
        public static int advert2_en = 2131165270;
        public static int arrow_back = 2131165271;
        public static int bookmark_border = 2131165274;
        public static int bookmark_filled = 2131165275;
        public static int bookslist = 2131165276;
        public static int border = 2131165277;
        public static int calendar = 2131165286;
        public static int calendar_icon = 2131165287;
        public static int catalan = 2131165288;
        public static int delete_forever = 2131165308;
        public static int download = 2131165315;
        public static int dutch = 2131165316;
        public static int english = 2131165317;
        public static int escrivablueipad = 2131165318;
        public static int escrivadeepblueipad = 2131165319;
        public static int escrivaorangeipad = 2131165320;
        public static int escrivapinkipad = 2131165321;
        public static int escrivapurpleipad = 2131165322;
        public static int escrivaredipad = 2131165323;
        public static int escrivayellowipad = 2131165324;
        public static int favorite = 2131165325;
        public static int favorite_border = 2131165326;
        public static int focused = 2131165327;
        public static int fontsizeicon = 2131165328;
        public static int format_size = 2131165329;
        public static int french = 2131165330;
        public static int german = 2131165331;
        public static int gopsel_button = 2131165334;
        public static int greengospelipad = 2131165335;
        public static int greentick = 2131165336;
        public static int greytick = 2131165337;
        public static int homeblue = 2131165338;
        public static int hubspot = 2131165339;
        public static int hungarian = 2131165340;
        public static int ic_launcher = 2131165349;
        public static int ic_launcher_background = 2131165350;
        public static int ic_launcher_foreground = 2131165351;
        public static int ic_search_black_48dp = 2131165355;
        public static int info = 2131165356;
        public static int info_outline = 2131165357;
        public static int italian = 2131165358;
        public static int languageicon = 2131165359;
        public static int listview_word_item = 2131165360;
        public static int material_translate = 2131165361;
        public static int mybutton = 2131165368;
        public static int normal = 2131165370;
        public static int onlinepngtools2 = 2131165384;
        public static int polish = 2131165385;
        public static int portuguese = 2131165386;
        public static int pressed = 2131165387;
        public static int purchase_btn = 2131165388;
        public static int search = 2131165389;
        public static int selector = 2131165390;
        public static int shadow_222125 = 2131165391;
        public static int shadow_73629 = 2131165392;
        public static int shadow_73925 = 2131165393;
        public static int shadow_border = 2131165394;
        public static int share = 2131165395;
        public static int shareicon = 2131165396;
        public static int spanish = 2131165397;
        public static int splash = 2131165398;
        public static int splash_small = 2131165399;

        private drawable() {
        }
    }

    public static final class id {
        public static int CA = 2131230721;
        public static int Cancel = 2131230723;
        public static int D10 = 2131230724;
        public static int D14 = 2131230725;
        public static int D15 = 2131230726;
        public static int D16 = 2131230727;
        public static int D18 = 2131230728;
        public static int D20 = 2131230729;
        public static int D22 = 2131230730;
        public static int D24 = 2131230731;
        public static int D25 = 2131230732;
        public static int D26 = 2131230733;
        public static int D28 = 2131230734;
        public static int D30 = 2131230735;
        public static int D32 = 2131230736;
        public static int D34 = 2131230737;
        public static int D7 = 2131230738;
        public static int DE = 2131230739;
        public static int EN = 2131230740;
        public static int ES = 2131230741;
        public static int FR = 2131230742;
        public static int GB = 2131230744;
        public static int HU = 2131230745;
        public static int IT = 2131230746;
        public static int NL = 2131230748;
        public static int NovenaTitle = 2131230750;
        public static int Novenaday = 2131230751;
        public static int Novenadaytitle = 2131230752;
        public static int PL = 2131230753;
        public static int PT = 2131230754;
        public static int PrayerCarrd = 2131230755;
        public static int Reflectiontitle = 2131230756;
        public static int SP = 2131230761;
        public static int Text1 = 2131230763;
        public static int Text2 = 2131230764;
        public static int TitleText1 = 2131230765;
        public static int TitleText2 = 2131230766;
        public static int altGospel = 2131230831;
        public static int bookmarks = 2131230849;
        public static int btn_load_product = 2131230860;
        public static int button3 = 2131230861;
        public static int button3Img = 2131230862;
        public static int button3Text = 2131230863;
        public static int button4 = 2131230864;
        public static int button4Img = 2131230865;
        public static int button4Text = 2131230866;
        public static int button5 = 2131230867;
        public static int button5Img = 2131230868;
        public static int button5Text = 2131230869;
        public static int button6 = 2131230870;
        public static int button6Img = 2131230871;
        public static int button6Text = 2131230872;
        public static int button7 = 2131230873;
        public static int button7Img = 2131230874;
        public static int button7Text = 2131230875;
        public static int buttons = 2131230877;
        public static int byBook = 2131230878;
        public static int byNovena = 2131230879;
        public static int byPrayer = 2131230880;
        public static int byTheme = 2131230881;
        public static int copyright = 2131230907;
        public static int credits = 2131230909;
        public static int dailyGospel = 2131230913;
        public static int dailyGospelES = 2131230914;
        public static int dailyGospelHU = 2131230915;
        public static int dailyGospelUK = 2131230916;
        public static int dailyGospeldetail = 2131230917;
        public static int date = 2131230919;
        public static int design = 2131230928;
        public static int deutsch = 2131230934;
        public static int donetick = 2131230942;
        public static int download = 2131230943;
        public static int english = 2131230961;
        public static int favsbtn = 2131230967;
        public static int font_size = 2131230974;
        public static int french = 2131230977;
        public static int gospelImage = 2131230985;
        public static int gospelRef = 2131230986;
        public static int got_to_home = 2131230987;
        public static int icon = 2131230999;
        public static int id = 2131231003;
        public static int idea = 2131231004;
        public static int imageView = 2131231009;
        public static int info = 2131231013;
        public static int inputSearch = 2131231014;
        public static int italian = 2131231023;
        public static int language = 2131231029;
        public static int linearLayout2 = 2131231039;
        public static int linearLayout3 = 2131231040;
        public static int linearlayout = 2131231041;
        public static int linearlist = 2131231042;
        public static int list = 2131231043;
        public static int message = 2131231083;
        public static int pointRf = 2131231119;
        public static int polski = 2131231120;
        public static int portuguese = 2131231122;
        public static int purchase = 2131231127;
        public static int purchaseImage = 2131231128;
        public static int purchaseText = 2131231129;
        public static int recycler_product = 2131231133;
        public static int reflectiondetail = 2131231134;
        public static int relativeLayout = 2131231135;
        public static int scroll1 = 2131231148;
        public static int search = 2131231153;
        public static int secondPara = 2131231164;
        public static int select_date = 2131231165;
        public static int share_icon = 2131231168;
        public static int spanish = 2131231184;
        public static int splash = 2131231186;
        public static int swipe_container = 2131231208;
        public static int themeRef = 2131231233;
        public static int title = 2131231236;
        public static int today = 2131231239;
        public static int todayImage = 2131231240;
        public static int todayText = 2131231241;
        public static int tomorrow = 2131231243;
        public static int tomorrowText = 2131231244;
        public static int tomorrowView = 2131231245;
        public static int toplayout = 2131231248;
        public static int txt_product_name = 2131231258;
        public static int version = 2131231265;
        public static int writings = 2131231281;

        private id() {
        }
    }

    public static final class layout {
        public static int about_us = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_main_uk = 2131427358;
        public static int book_for_theme_list = 2131427359;
        public static int book_list = 2131427360;
        public static int day_activity = 2131427364;
        public static int header = 2131427379;
        public static int language_dialog = 2131427382;
        public static int layout_product_item = 2131427383;
        public static int notification = 2131427403;
        public static int novena = 2131427419;
        public static int novena_list = 2131427420;
        public static int novena_view = 2131427421;
        public static int point_theme = 2131427422;
        public static int prayer = 2131427423;
        public static int purchase_button = 2131427424;
        public static int splash = 2131427429;
        public static int splash_small = 2131427430;
        public static int startuplayout = 2131427432;
        public static int theme_activity = 2131427434;
        public static int theme_by_book = 2131427435;
        public static int theme_by_chapter = 2131427436;
        public static int theme_header = 2131427437;
        public static int theme_list = 2131427438;

        private layout() {
        }
    }

    public static final class menu {
        public static int daystoget = 2131492864;
        public static int daystogetpolish = 2131492865;
        public static int fontmenu = 2131492866;
        public static int fontmenu_large = 2131492867;
        public static int language = 2131492868;
        public static int search = 2131492869;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
        public static int ic_launcher_round_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static int DailyGospel = 2131689472;
        public static int DailyGospelDetail = 2131689473;
        public static int DailyGospelES = 2131689474;
        public static int DailyGospelHU = 2131689475;
        public static int DailyGospelUK = 2131689476;
        public static int Design = 2131689477;
        public static int Idea = 2131689478;
        public static int Writings = 2131689479;
        public static int app_name = 2131689508;
        public static int changeFontSize = 2131689518;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131689521;
        public static int contribute = 2131689540;
        public static int copyright = 2131689542;
        public static int credits = 2131689543;
        public static int default_notification_channel_id = 2131689544;
        public static int default_web_client_id = 2131689545;
        public static int donate = 2131689546;
        public static int firebase_database_url = 2131689553;
        public static int firstPara = 2131689554;
        public static int gcm_defaultSenderId = 2131689555;
        public static int google_api_key = 2131689556;
        public static int google_app_id = 2131689557;
        public static int google_crash_reporting_api_key = 2131689558;
        public static int google_storage_bucket = 2131689559;
        public static int msg_token_fmt = 2131689602;
        public static int prayerStJosemaria = 2131689609;
        public static int project_id = 2131689610;
        public static int searchBook = 2131689611;
        public static int searchBy = 2131689612;
        public static int searchNovenas = 2131689613;
        public static int searchTheme = 2131689614;
        public static int secondPara = 2131689616;
        public static int version = 2131689618;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755014;
        public static int CustomAlertDialogStyle = 2131755207;
        public static int MyTheme = 2131755208;

        private style() {
        }
    }
}
