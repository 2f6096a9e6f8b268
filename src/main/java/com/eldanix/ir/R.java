package com.eldanix.ir;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int bubble_receiver = 2131034152;

    public static int bubble_sender_end = 2131034153;

    public static int bubble_sender_start = 2131034154;

    public static int bubble_text_receiver = 2131034155;

    public static int bubble_text_sender = 2131034156;

    public static int chat_accent = 2131034165;

    public static int chat_background = 2131034166;

    public static int chat_primary = 2131034167;

    public static int chat_primary_dark = 2131034168;

    public static int decoy_accent = 2131034169;

    public static int decoy_background = 2131034170;

    public static int decoy_primary = 2131034171;

    public static int decoy_primary_dark = 2131034172;

    public static int decoy_surface = 2131034173;

    public static int decoy_text = 2131034174;

    public static int decoy_text_secondary = 2131034175;

    public static int gray_dark = 2131034222;

    public static int gray_light = 2131034223;

    public static int gray_medium = 2131034224;

    public static int green_success = 2131034225;

    public static int panic_red = 2131035055;

    public static int panic_red_dark = 2131035056;

    public static int purple_200 = 2131035065;

    public static int purple_500 = 2131035066;

    public static int purple_700 = 2131035067;

    public static int red_error = 2131035068;

    public static int teal_200 = 2131035081;

    public static int teal_700 = 2131035082;

    public static int teal_700_compat = 2131035083;

    public static int white = 2131035086;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 2131099729;

    public static int activity_vertical_margin = 2131099730;

    public static int bubble_margin = 2131099732;

    public static int bubble_max_width = 2131099733;

    public static int bubble_padding = 2131099734;

    public static int bubble_radius = 2131099735;

    public static int button_height = 2131099736;

    public static int button_radius = 2131099737;

    public static int card_elevation = 2131099738;

    public static int card_radius = 2131099739;

    public static int fab_margin = 2131099804;

    public static int nav_header_height = 2131100667;

    public static int nav_header_vertical_spacing = 2131100668;

    public static int spacing_large = 2131100685;

    public static int spacing_normal = 2131100686;

    public static int spacing_small = 2131100687;

    public static int spacing_tiny = 2131100688;

    public static int spacing_xlarge = 2131100689;

    public static int text_size_large = 2131100690;

    public static int text_size_medium = 2131100691;

    public static int text_size_normal = 2131100692;

    public static int text_size_small = 2131100693;

    public static int text_size_title = 2131100694;

    public static int text_size_xlarge = 2131100695;
  }

  public static final class drawable {
    private drawable() {}

    public static int avatar_1 = 2131165304;

    public static int avatar_10 = 2131165305;

    public static int avatar_11 = 2131165306;

    public static int avatar_12 = 2131165307;

    public static int avatar_13 = 2131165308;

    public static int avatar_14 = 2131165309;

    public static int avatar_15 = 2131165310;

    public static int avatar_16 = 2131165311;

    public static int avatar_2 = 2131165312;

    public static int avatar_3 = 2131165313;

    public static int avatar_4 = 2131165314;

    public static int avatar_5 = 2131165315;

    public static int avatar_6 = 2131165316;

    public static int avatar_7 = 2131165317;

    public static int avatar_8 = 2131165318;

    public static int avatar_9 = 2131165319;

    public static int bg_connection_offline = 2131165322;

    public static int bg_connection_online = 2131165323;

    public static int bg_message_receiver = 2131165324;

    public static int bg_message_sender = 2131165325;

    public static int ic_camera_black_24dp = 2131165346;

    public static int ic_gallery_black_24dp = 2131165351;

    public static int ic_image_error = 2131165352;

    public static int ic_image_placeholder = 2131165353;

    public static int ic_launcher_background = 2131165355;

    public static int ic_launcher_foreground = 2131165356;

    public static int ic_send = 2131165366;

    public static int ic_settings_black_24dp = 2131165367;

    public static int ic_slideshow_black_24dp = 2131165368;

    public static int ic_video_error = 2131165369;

    public static int ic_video_placeholder = 2131165370;

    public static int side_nav_bar = 2131165444;

    public static int sticker_background = 2131165445;
  }

  public static final class font {
    private font() {}

    public static int vazir_bold = 2131230720;

    public static int vazir_font_family = 2131230721;

    public static int vazir_medium = 2131230722;

    public static int vazir_regular = 2131230723;
  }

  public static final class id {
    private id() {}

    public static int appBarLayout = 2131296339;

    public static int articleCard = 2131296341;

    public static int articleContentScrollView = 2131296342;

    public static int articleContentText = 2131296343;

    public static int articleDetailView = 2131296344;

    public static int articleLevel = 2131296345;

    public static int articleMetaText = 2131296346;

    public static int articleReadingTime = 2131296347;

    public static int articleTitle = 2131296348;

    public static int articleTitleText = 2131296349;

    public static int articleWordCount = 2131296350;

    public static int articlesLoadingIndicator = 2131296351;

    public static int articlesRecyclerView = 2131296352;

    public static int backButton = 2131296363;

    public static int bottomNavigation = 2131296372;

    public static int changelogLabel = 2131296390;

    public static int changelogText = 2131296391;

    public static int chatTitle = 2131296392;

    public static int comingSoonText = 2131296403;

    public static int connectionIndicator = 2131296406;

    public static int contentContainer = 2131296410;

    public static int englishWord = 2131296462;

    public static int errorText = 2131296466;

    public static int grammarLoadingIndicator = 2131296492;

    public static int grammarRecyclerView = 2131296493;

    public static int grammarTitle = 2131296494;

    public static int hintText = 2131296504;

    public static int inputContainer = 2131296520;

    public static int laterButton = 2131296529;

    public static int lesson1Desc = 2131296534;

    public static int lesson1Title = 2131296535;

    public static int lesson2Desc = 2131296536;

    public static int lesson2Title = 2131296537;

    public static int lessonCard = 2131296538;

    public static int lessonDescription = 2131296539;

    public static int lessonDetailContent = 2131296540;

    public static int lessonDetailMeta = 2131296541;

    public static int lessonDetailTitle = 2131296542;

    public static int lessonDetailView = 2131296543;

    public static int lessonDuration = 2131296544;

    public static int lessonLevel = 2131296545;

    public static int lessonTitle = 2131296546;

    public static int lessonsLoadingIndicator = 2131296547;

    public static int lessonsRecyclerView = 2131296548;

    public static int loadingIndicator = 2131296554;

    public static int mandatoryWarning = 2131296558;

    public static int messageBubble = 2131296585;

    public static int messageImage = 2131296586;

    public static int messageInput = 2131296587;

    public static int messageStatus = 2131296588;

    public static int messageText = 2131296589;

    public static int messageTime = 2131296590;

    public static int messagesRecyclerView = 2131296591;

    public static int mobile_navigation = 2131296594;

    public static int nav_grammar = 2131296626;

    public static int nav_host_fragment = 2131296627;

    public static int nav_listening = 2131296629;

    public static int nav_reading = 2131296630;

    public static int nav_speaking = 2131296631;

    public static int nav_vocabulary = 2131296632;

    public static int oldMessagesLoadingIndicator = 2131296655;

    public static int panicButton = 2131296679;

    public static int passwordInput = 2131296685;

    public static int persianTranslation = 2131296691;

    public static int photoButton = 2131296692;

    public static int placeholderText = 2131296694;

    public static int practiceCard = 2131296698;

    public static int practiceText = 2131296699;

    public static int progressBar = 2131296701;

    public static int progressCard = 2131296702;

    public static int progressText = 2131296703;

    public static int progressTitle = 2131296704;

    public static int readingTitle = 2131296709;

    public static int searchInput = 2131296731;

    public static int searchLayout = 2131296732;

    public static int secretTrigger = 2131296743;

    public static int sendButton = 2131296747;

    public static int speakingTitle = 2131296766;

    public static int splitViewContainer = 2131296769;

    public static int stickerButton = 2131296786;

    public static int stickerEmoji = 2131296787;

    public static int stickerPackTabs = 2131296788;

    public static int stickersRecyclerView = 2131296789;

    public static int toolbar = 2131296832;

    public static int updateButton = 2131296852;

    public static int updateMessage = 2131296853;

    public static int updateTitle = 2131296854;

    public static int versionInfo = 2131296856;

    public static int videoThumbnail = 2131296859;

    public static int vocabularyRecyclerView = 2131296869;
  }

  public static final class layout {
    private layout() {}

    public static int activity_chat = 2131492892;

    public static int activity_main = 2131492893;

    public static int dialog_app_update = 2131492910;

    public static int dialog_sticker_picker = 2131492911;

    public static int dialog_unlock = 2131492912;

    public static int fragment_grammar = 2131492913;

    public static int fragment_grammar_new = 2131492914;

    public static int fragment_listening = 2131492915;

    public static int fragment_reading = 2131492916;

    public static int fragment_reading_detail = 2131492917;

    public static int fragment_reading_new = 2131492918;

    public static int fragment_speaking = 2131492919;

    public static int fragment_speaking_new = 2131492920;

    public static int fragment_vocabulary = 2131492921;

    public static int item_article = 2131492924;

    public static int item_lesson = 2131492925;

    public static int item_message_receiver = 2131492926;

    public static int item_message_receiver_image = 2131492927;

    public static int item_message_receiver_new = 2131492928;

    public static int item_message_receiver_video = 2131492929;

    public static int item_message_sender = 2131492930;

    public static int item_message_sender_image = 2131492931;

    public static int item_message_sender_new = 2131492932;

    public static int item_message_sender_video = 2131492933;

    public static int item_sticker = 2131492934;

    public static int item_vocabulary = 2131492935;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_navigation = 2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 2131755008;
  }

  public static final class string {
    private string() {}

    public static int action_settings = 2131886107;

    public static int app_name = 2131886109;

    public static int app_name_en = 2131886110;

    public static int app_name_fa = 2131886111;

    public static int app_title = 2131886112;

    public static int app_title_en = 2131886113;

    public static int app_title_fa = 2131886114;

    public static int attempts_remaining = 2131886116;

    public static int attempts_remaining_en = 2131886117;

    public static int attempts_remaining_fa = 2131886118;

    public static int cancel = 2131886131;

    public static int cancel_button_en = 2131886132;

    public static int cancel_button_fa = 2131886133;

    public static int cancel_en = 2131886134;

    public static int cancel_fa = 2131886135;

    public static int category_colors = 2131886136;

    public static int category_common = 2131886137;

    public static int category_common_en = 2131886138;

    public static int category_common_fa = 2131886139;

    public static int category_daily = 2131886140;

    public static int category_daily_en = 2131886141;

    public static int category_daily_fa = 2131886142;

    public static int category_numbers = 2131886143;

    public static int chat_input_hint = 2131886147;

    public static int chat_offline = 2131886148;

    public static int chat_online = 2131886149;

    public static int chat_send = 2131886150;

    public static int chat_title = 2131886151;

    public static int chat_typing = 2131886152;

    public static int coming_soon = 2131886154;

    public static int coming_soon_en = 2131886155;

    public static int coming_soon_fa = 2131886156;

    public static int confirm = 2131886157;

    public static int confirm_en = 2131886158;

    public static int confirm_fa = 2131886159;

    public static int delete = 2131886160;

    public static int delete_en = 2131886161;

    public static int delete_fa = 2131886162;

    public static int download_completed_en = 2131886164;

    public static int download_completed_fa = 2131886165;

    public static int download_failed = 2131886166;

    public static int download_failed_en = 2131886167;

    public static int download_failed_fa = 2131886168;

    public static int download_instructions_message_en = 2131886169;

    public static int download_instructions_message_fa = 2131886170;

    public static int download_instructions_title_en = 2131886171;

    public static int download_instructions_title_fa = 2131886172;

    public static int download_started = 2131886173;

    public static int download_started_en = 2131886174;

    public static int download_started_fa = 2131886175;

    public static int exit_button_en = 2131886178;

    public static int exit_button_fa = 2131886179;

    public static int fab_content_description = 2131886181;

    public static int first_time_hint = 2131886184;

    public static int first_time_hint_en = 2131886185;

    public static int first_time_hint_fa = 2131886186;

    public static int got_it_en = 2131886187;

    public static int got_it_fa = 2131886188;

    public static int grammar_title = 2131886189;

    public static int grammar_title_en = 2131886190;

    public static int grammar_title_fa = 2131886191;

    public static int install_update = 2131886194;

    public static int later = 2131886196;

    public static int later_en = 2131886197;

    public static int later_fa = 2131886198;

    public static int lesson_past_tense = 2131886199;

    public static int lesson_present_tense = 2131886200;

    public static int lesson_questions = 2131886201;

    public static int lessons_completed = 2131886202;

    public static int lessons_completed_en = 2131886203;

    public static int lessons_completed_fa = 2131886204;

    public static int listening_beginner_en = 2131886205;

    public static int listening_beginner_fa = 2131886206;

    public static int listening_intermediate_en = 2131886207;

    public static int listening_intermediate_fa = 2131886208;

    public static int listening_title_en = 2131886209;

    public static int listening_title_fa = 2131886210;

    public static int more_exercises_en = 2131886250;

    public static int more_exercises_fa = 2131886251;

    public static int nav_header_desc = 2131886320;

    public static int nav_header_subtitle = 2131886321;

    public static int nav_header_title = 2131886322;

    public static int navigation_drawer_close = 2131886325;

    public static int navigation_drawer_open = 2131886326;

    public static int notification_new_lesson_en = 2131886327;

    public static int notification_new_lesson_fa = 2131886328;

    public static int notification_reminder_en = 2131886329;

    public static int notification_reminder_fa = 2131886330;

    public static int panic_button = 2131886331;

    public static int past_simple_en = 2131886333;

    public static int past_simple_fa = 2131886334;

    public static int present_simple_en = 2131886339;

    public static int present_simple_fa = 2131886340;

    public static int progress_percentage = 2131886341;

    public static int progress_title = 2131886342;

    public static int progress_title_en = 2131886343;

    public static int progress_title_fa = 2131886344;

    public static int quiz_next = 2131886345;

    public static int quiz_result = 2131886346;

    public static int quiz_score = 2131886347;

    public static int quiz_start = 2131886348;

    public static int quiz_submit = 2131886349;

    public static int quiz_title = 2131886350;

    public static int reading_exercise_en = 2131886351;

    public static int reading_exercise_fa = 2131886352;

    public static int reading_story_title_en = 2131886353;

    public static int reading_story_title_fa = 2131886354;

    public static int reading_title_en = 2131886355;

    public static int reading_title_fa = 2131886356;

    public static int save = 2131886357;

    public static int save_en = 2131886358;

    public static int save_fa = 2131886359;

    public static int search_word = 2131886361;

    public static int search_word_en = 2131886362;

    public static int search_word_fa = 2131886363;

    public static int secret_input_hint_en = 2131886367;

    public static int secret_input_hint_fa = 2131886368;

    public static int secret_send_en = 2131886369;

    public static int secret_send_fa = 2131886370;

    public static int secret_title_en = 2131886371;

    public static int secret_title_fa = 2131886372;

    public static int settings_auto_lock = 2131886373;

    public static int settings_auto_lock_en = 2131886374;

    public static int settings_auto_lock_fa = 2131886375;

    public static int settings_change_password = 2131886376;

    public static int settings_change_password_en = 2131886377;

    public static int settings_change_password_fa = 2131886378;

    public static int settings_clear_messages = 2131886379;

    public static int settings_clear_messages_en = 2131886380;

    public static int settings_clear_messages_fa = 2131886381;

    public static int settings_language_en = 2131886382;

    public static int settings_language_fa = 2131886383;

    public static int settings_notifications = 2131886384;

    public static int settings_panic_button = 2131886385;

    public static int settings_title = 2131886386;

    public static int settings_title_en = 2131886387;

    public static int settings_title_fa = 2131886388;

    public static int speaking_coming_soon = 2131886391;

    public static int speaking_coming_soon_en = 2131886392;

    public static int speaking_coming_soon_fa = 2131886393;

    public static int speaking_lesson1 = 2131886394;

    public static int speaking_lesson1_desc = 2131886395;

    public static int speaking_lesson1_desc_en = 2131886396;

    public static int speaking_lesson1_desc_fa = 2131886397;

    public static int speaking_lesson1_en = 2131886398;

    public static int speaking_lesson1_fa = 2131886399;

    public static int speaking_lesson2 = 2131886400;

    public static int speaking_lesson2_desc = 2131886401;

    public static int speaking_lesson2_desc_en = 2131886402;

    public static int speaking_lesson2_desc_fa = 2131886403;

    public static int speaking_lesson2_en = 2131886404;

    public static int speaking_lesson2_fa = 2131886405;

    public static int speaking_practice_title = 2131886406;

    public static int speaking_practice_title_en = 2131886407;

    public static int speaking_practice_title_fa = 2131886408;

    public static int start_practice_en = 2131886409;

    public static int start_practice_fa = 2131886410;

    public static int sticker_pack_animals = 2131886412;

    public static int sticker_pack_animals_en = 2131886413;

    public static int sticker_pack_animals_fa = 2131886414;

    public static int sticker_pack_love = 2131886415;

    public static int sticker_pack_love_en = 2131886416;

    public static int sticker_pack_love_fa = 2131886417;

    public static int sticker_pack_persian = 2131886418;

    public static int stickers_title = 2131886419;

    public static int stickers_title_en = 2131886420;

    public static int stickers_title_fa = 2131886421;

    public static int tab_grammar = 2131886422;

    public static int tab_grammar_en = 2131886423;

    public static int tab_grammar_fa = 2131886424;

    public static int tab_listening = 2131886425;

    public static int tab_listening_en = 2131886426;

    public static int tab_listening_fa = 2131886427;

    public static int tab_reading = 2131886428;

    public static int tab_reading_en = 2131886429;

    public static int tab_reading_fa = 2131886430;

    public static int tab_speaking = 2131886431;

    public static int tab_speaking_en = 2131886432;

    public static int tab_speaking_fa = 2131886433;

    public static int tab_vocabulary = 2131886434;

    public static int tab_vocabulary_en = 2131886435;

    public static int tab_vocabulary_fa = 2131886436;

    public static int unlock_button = 2131886437;

    public static int unlock_button_en = 2131886438;

    public static int unlock_button_fa = 2131886439;

    public static int unlock_cancel = 2131886440;

    public static int unlock_error = 2131886441;

    public static int unlock_error_en = 2131886442;

    public static int unlock_error_fa = 2131886443;

    public static int unlock_locked = 2131886444;

    public static int unlock_locked_en = 2131886445;

    public static int unlock_locked_fa = 2131886446;

    public static int unlock_password_hint = 2131886447;

    public static int unlock_password_hint_en = 2131886448;

    public static int unlock_password_hint_fa = 2131886449;

    public static int unlock_subtitle = 2131886450;

    public static int unlock_title = 2131886451;

    public static int unlock_title_en = 2131886452;

    public static int unlock_title_fa = 2131886453;

    public static int update_available = 2131886454;

    public static int update_available_en = 2131886455;

    public static int update_available_fa = 2131886456;

    public static int update_message = 2131886457;

    public static int update_message_en = 2131886458;

    public static int update_message_fa = 2131886459;

    public static int update_now = 2131886460;

    public static int update_now_en = 2131886461;

    public static int update_now_fa = 2131886462;

    public static int update_required_warning = 2131886463;

    public static int update_required_warning_en = 2131886464;

    public static int update_required_warning_fa = 2131886465;

    public static int vocabulary_title = 2131886466;

    public static int vocabulary_title_en = 2131886467;

    public static int vocabulary_title_fa = 2131886468;

    public static int whats_new = 2131886469;

    public static int whats_new_en = 2131886470;

    public static int whats_new_fa = 2131886471;

    public static int words_learned = 2131886472;

    public static int words_learned_en = 2131886473;

    public static int words_learned_fa = 2131886474;
  }

  public static final class style {
    private style() {}

    public static int AppButton = 2131951627;

    public static int AppCard = 2131951628;

    public static int Theme_ChatMode = 2131952231;

    public static int Theme_Dialog = 2131952238;

    public static int Theme_انگلیسییادبگیرید = 2131952316;

    public static int Theme_انگلیسییادبگیرید_AppBarOverlay = 2131952317;

    public static int Theme_انگلیسییادبگیرید_NoActionBar = 2131952318;

    public static int Theme_انگلیسییادبگیرید_PopupOverlay = 2131952319;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int file_paths = 2132082690;

    public static int network_security_config = 2132082695;
  }
}
