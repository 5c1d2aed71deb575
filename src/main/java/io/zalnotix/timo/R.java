package io.zalnotix.timo;

public final class R {
  private R() {}

  public static final class color {
    private color() {}
    public static int expense_bg = 2131034183;
    public static int expense_red = 2131034184;
    public static int ic_launcher_background = 2131034189;
    public static int income_bg = 2131034190;
    public static int income_green = 2131034191;
    public static int text_primary = 2131034227;
    public static int text_secondary = 2131034228;
  }

  public static final class drawable {
    private drawable() {}
    public static int baseline_add_24 = 2131165264;
    public static int baseline_book_24 = 2131165265;
    public static int baseline_calendar_month_24 = 2131165266;
    public static int baseline_folder_24 = 2131165267;
    public static int baseline_format_list_bulleted_24 = 2131165268;
    public static int baseline_format_quote_24 = 2131165269;
    public static int baseline_house_24 = 2131165270;
    public static int baseline_insert_photo_24 = 2131165271;
    public static int baseline_lightbulb_24 = 2131165272;
    public static int baseline_lock_clock_24 = 2131165273;
    public static int baseline_newspaper_24 = 2131165274;
    public static int baseline_note_24 = 2131165275;
    public static int baseline_repeat_24 = 2131165276;
    public static int baseline_scale_24 = 2131165277;
    public static int baseline_star_24 = 2131165278;
    public static int baseline_theater_comedy_24 = 2131165279;
    public static int baseline_timer_24 = 2131165280;
    public static int baseline_wallet_24 = 2131165281;
    public static int baseline_wb_sunny_24 = 2131165282;
    public static int baseline_work_24 = 2131165283;
    public static int blue_circle_background = 2131165284;
    public static int check_icon = 2131165293;
    public static int circle_background = 2131165294;
    public static int circle_drawable = 2131165295;
    public static int circle_filled = 2131165296;
    public static int custom_progress_bar = 2131165318;
    public static int custom_progress_bar_blue = 2131165319;
    public static int custom_progress_bar_green = 2131165320;
    public static int custom_progress_bar_red = 2131165321;
    public static int expense_list_bg = 2131165322;
    public static int ic_add_circle = 2131165328;
    public static int ic_launcher_foreground = 2131165335;
    public static int ic_wallet = 2131165337;
    public static int note_card_background = 2131165339;
    public static int priority_indicator = 2131165353;
    public static int purple_circle_background = 2131165354;
    public static int quotes_beach = 2131165355;
    public static int quotes_mountain = 2131165356;
    public static int quotes_mountain_sun_over = 2131165357;
    public static int quotes_mountain_sun_rise = 2131165358;
    public static int quotes_mountain_trees = 2131165359;
    public static int quotes_sand = 2131165360;
    public static int quotes_water_tree = 2131165361;
    public static int ring_shape = 2131165362;
    public static int rounded_background = 2131165363;
    public static int rounded_border = 2131165364;
    public static int rounded_button = 2131165365;
    public static int rounded_yellow = 2131165366;
    public static int splash = 2131165367;
    public static int task_background = 2131165368;
    public static int transaction_background = 2131165372;
    public static int transaction_indicator = 2131165373;
    public static int widget_bg_dark = 2131165374;
    public static int widget_round_bg = 2131165375;
  }

  public static final class id {
    private id() {}
    public static int add_button = 2131230780;
    public static int cell_1 = 2131230798;
    public static int cell_10 = 2131230799;
    public static int cell_11 = 2131230800;
    public static int cell_12 = 2131230801;
    public static int cell_13 = 2131230802;
    public static int cell_14 = 2131230803;
    public static int cell_15 = 2131230804;
    public static int cell_16 = 2131230805;
    public static int cell_2 = 2131230806;
    public static int cell_3 = 2131230807;
    public static int cell_4 = 2131230808;
    public static int cell_5 = 2131230809;
    public static int cell_6 = 2131230810;
    public static int cell_7 = 2131230811;
    public static int cell_8 = 2131230812;
    public static int cell_9 = 2131230813;
    public static int circle1 = 2131230820;
    public static int circle10 = 2131230821;
    public static int circle2 = 2131230822;
    public static int circle3 = 2131230823;
    public static int circle4 = 2131230824;
    public static int circle5 = 2131230825;
    public static int circle6 = 2131230826;
    public static int circle7 = 2131230827;
    public static int circle8 = 2131230828;
    public static int circle9 = 2131230829;
    public static int dead1 = 2131230838;
    public static int dead10 = 2131230839;
    public static int dead2 = 2131230840;
    public static int dead3 = 2131230841;
    public static int dead4 = 2131230842;
    public static int dead5 = 2131230843;
    public static int dead6 = 2131230844;
    public static int dead7 = 2131230845;
    public static int dead8 = 2131230846;
    public static int dead9 = 2131230847;
    public static int eventTime = 2131230856;
    public static int eventTitle = 2131230857;
    public static int events_grid = 2131230858;
    public static int gridLayout = 2131230866;
    public static int habit_container = 2131230868;
    public static int habit_counter = 2131230869;
    public static int habit_icon = 2131230870;
    public static int habit_progres = 2131230871;
    public static int habit_text = 2131230872;
    public static int habits_grid = 2131230873;
    public static int header_layout = 2131230874;
    public static int icon_1 = 2131230879;
    public static int icon_10 = 2131230880;
    public static int icon_11 = 2131230881;
    public static int icon_12 = 2131230882;
    public static int icon_13 = 2131230883;
    public static int icon_14 = 2131230884;
    public static int icon_15 = 2131230885;
    public static int icon_16 = 2131230886;
    public static int icon_2 = 2131230887;
    public static int icon_3 = 2131230888;
    public static int icon_4 = 2131230889;
    public static int icon_5 = 2131230890;
    public static int icon_6 = 2131230891;
    public static int icon_7 = 2131230892;
    public static int icon_8 = 2131230893;
    public static int icon_9 = 2131230894;
    public static int note_card_1 = 2131230916;
    public static int note_card_2 = 2131230917;
    public static int note_card_3 = 2131230918;
    public static int note_card_4 = 2131230919;
    public static int note_card_5 = 2131230920;
    public static int note_card_6 = 2131230921;
    public static int note_date_1 = 2131230922;
    public static int note_date_2 = 2131230923;
    public static int note_date_3 = 2131230924;
    public static int note_date_4 = 2131230925;
    public static int note_date_5 = 2131230926;
    public static int note_date_6 = 2131230927;
    public static int note_desc_1 = 2131230928;
    public static int note_desc_2 = 2131230929;
    public static int note_desc_3 = 2131230930;
    public static int note_desc_4 = 2131230931;
    public static int note_desc_5 = 2131230932;
    public static int note_desc_6 = 2131230933;
    public static int note_title_1 = 2131230934;
    public static int note_title_2 = 2131230935;
    public static int note_title_3 = 2131230936;
    public static int note_title_4 = 2131230937;
    public static int note_title_5 = 2131230938;
    public static int note_title_6 = 2131230939;
    public static int start_button = 2131230982;
    public static int task1 = 2131231000;
    public static int task10 = 2131231001;
    public static int task2 = 2131231002;
    public static int task3 = 2131231003;
    public static int task4 = 2131231004;
    public static int task5 = 2131231005;
    public static int task6 = 2131231006;
    public static int task7 = 2131231007;
    public static int task8 = 2131231008;
    public static int task9 = 2131231009;
    public static int task_deadline = 2131231010;
    public static int task_title = 2131231011;
    public static int timer_text = 2131231017;
    public static int transaction_amount = 2131231023;
    public static int transaction_date = 2131231024;
    public static int transaction_indicator = 2131231025;
    public static int transaction_name = 2131231026;
    public static int widget_background = 2131231038;
    public static int widget_bottom_text = 2131231039;
    public static int widget_center_text = 2131231040;
    public static int widget_overlay = 2131231041;
  }

  public static final class layout {
    private layout() {}
    public static int activity_main = 2131427356;
    public static int blue_circle_background = 2131427357;
    public static int calendar_widget_layout = 2131427361;
    public static int event_widget_item = 2131427363;
    public static int habit_widget_item = 2131427365;
    public static int habit_widget_layout = 2131427366;
    public static int notes_widget_layout = 2131427369;
    public static int pomodoro_widget_layout = 2131427385;
    public static int private_task_widget_layout = 2131427386;
    public static int quotes_widget_layout = 2131427387;
    public static int sections_widget_layout = 2131427388;
    public static int task_item = 2131427394;
    public static int task_widget_layout = 2131427395;
    public static int transaction_item = 2131427396;
  }

  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 2131492864;
    public static int ic_launcher_foreground = 2131492865;
    public static int ic_launcher_round = 2131492866;
  }

  public static final class string {
    private string() {}
    public static int app_name = 2131623964;
    public static int calendar_widget_name = 2131623965;
    public static int custom_url_scheme = 2131623992;
    public static int default_web_client_id = 2131623993;
    public static int firebase_database_url = 2131623997;
    public static int gcm_defaultSenderId = 2131623998;
    public static int google_api_key = 2131623999;
    public static int google_app_id = 2131624000;
    public static int google_crash_reporting_api_key = 2131624001;
    public static int google_storage_bucket = 2131624002;
    public static int habit_widget_name = 2131624003;
    public static int notes_widget_name = 2131624004;
    public static int package_name = 2131624005;
    public static int pomodoro_widget_name = 2131624006;
    public static int private_tasks_widget_name = 2131624007;
    public static int project_id = 2131624008;
    public static int quotes_widget_name = 2131624009;
    public static int sections_widget_name = 2131624011;
    public static int title_activity_main = 2131624013;
    public static int work_tasks_widget_name = 2131624014;
  }

  public static final class style {
    private style() {}
    public static int AppTheme = 2131689477;
    public static int AppTheme_NoActionBar = 2131689478;
    public static int AppTheme_NoActionBarLaunch = 2131689479;
  }

  public static final class xml {
    private xml() {}
    public static int calendar_widget_info = 2131820544;
    public static int config = 2131820547;
    public static int file_paths = 2131820548;
    public static int habit_widget_info = 2131820549;
    public static int note_widget_info = 2131820552;
    public static int pomodoro_widget_info = 2131820553;
    public static int private_task_widget_info = 2131820554;
    public static int quotes_widget_info = 2131820555;
    public static int sections_widget_info = 2131820556;
    public static int task_widget_info = 2131820558;
  }
}
