package capacitor.cordova.android.plugins;

public final class R {
  private R() {}

  public static final class anim {
    public static int bottom_down = 2130771980;
    public static int bottom_up = 2130771981;

    private anim() {}
  }

  public static final class drawable {
    public static int close_button = 2131165314;
    public static int done_button = 2131165341;
    public static int ic_close_audio = 2131165353;
    public static int ic_close_audio_pressed = 2131165354;
    public static int ic_done_audio = 2131165355;
    public static int ic_done_audio_pressed = 2131165356;
    public static int ic_mic_audio = 2131165363;
    public static int ic_mic_audio_pressed = 2131165364;
    public static int ic_play_arrow_audio = 2131165369;
    public static int ic_play_arrow_audio_pressed = 2131165370;
    public static int ic_reject_audio = 2131165371;
    public static int ic_reject_audio_pressed = 2131165372;
    public static int ic_stop_audio = 2131165374;
    public static int ic_stop_audio_pressed = 2131165375;
    public static int play_button = 2131165450;
    public static int record_button = 2131165451;
    public static int reject_button = 2131165452;
    public static int stop_button = 2131165454;

    private drawable() {}
  }

  public static final class id {
    public static int img_button_accept_audio = 2131230921;
    public static int img_button_close_view = 2131230922;
    public static int img_button_play = 2131230923;
    public static int img_button_reject_audio = 2131230924;
    public static int img_button_start_record = 2131230925;
    public static int text_view_counter = 2131231147;
    public static int viewSwitcher_audio_recorder = 2131231175;
    public static int view_audio_recorder = 2131231176;
    public static int view_confirm_recorder_audio = 2131231177;
    public static int view_recorder_audio = 2131231179;

    private id() {}
  }

  public static final class layout {
    public static int view_audio_recorder = 2131427449;

    private layout() {}
  }
}
