package com.norrodor.android;

public final class R {
    public static final class array {
        public static final int button_title=0x7f080001;
        public static final int sound_array=0x7f080000;
        public static final int tone_type=0x7f080002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int button_text=0x7f060003;
        public static final int transparent=0x7f060000;
        public static final int white=0x7f060002;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int adbackground=0x7f020001;
        public static final int app_icon=0x7f020002;
        public static final int black_background=0x7f020003;
        public static final int button_down2=0x7f020004;
        public static final int button_down_transparent=0x7f020005;
        public static final int button_selector=0x7f020006;
        public static final int button_up2=0x7f020007;
        public static final int button_up_transparent=0x7f020008;
        public static final int elf_original=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int myshape=0x7f02000b;
        public static final int rate=0x7f02000c;
        public static final int settings=0x7f02000d;
        public static final int share=0x7f02000e;
        public static final int widget_icon=0x7f02000f;
    }
    public static final class id {
        public static final int about=0x7f0a0009;
        public static final int adView=0x7f0a0002;
        public static final int ad_layout=0x7f0a0004;
        public static final int adlayout=0x7f0a0001;
        public static final int grid_view=0x7f0a0003;
        public static final int rate=0x7f0a000a;
        public static final int relative_layout=0x7f0a0000;
        public static final int settings=0x7f0a0008;
        public static final int share=0x7f0a0007;
        public static final int soundView=0x7f0a0005;
        public static final int textView=0x7f0a0006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int widget_layout=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class raw {
        public static final int babyitscold=0x7f050000;
        public static final int babyitscold2=0x7f050001;
        public static final int belching=0x7f050002;
        public static final int byebuddy=0x7f050003;
        public static final int calledyou=0x7f050004;
        public static final int christmascheer=0x7f050005;
        public static final int christmaself=0x7f050006;
        public static final int christmasgram=0x7f050007;
        public static final int clausometer=0x7f050008;
        public static final int codeoftheelves=0x7f050009;
        public static final int dontbelieve=0x7f05000a;
        public static final int evilbox=0x7f05000b;
        public static final int favoritecolor=0x7f05000c;
        public static final int foodgroups=0x7f05000d;
        public static final int forthestory=0x7f05000e;
        public static final int francisco=0x7f05000f;
        public static final int freecandy=0x7f050010;
        public static final int fruitspray=0x7f050011;
        public static final int ginormous=0x7f050012;
        public static final int heartbeat=0x7f050013;
        public static final int hegotmadatme=0x7f050014;
        public static final int hesaliar=0x7f050015;
        public static final int iminlove=0x7f050016;
        public static final int imsinging=0x7f050017;
        public static final int itsverysucky=0x7f050018;
        public static final int liketowhisper=0x7f050019;
        public static final int lincolntunnel=0x7f05001a;
        public static final int lovesthesnow=0x7f05001b;
        public static final int maplesyrup=0x7f05001c;
        public static final int myfavorite=0x7f05001d;
        public static final int mynamesbuddy=0x7f05001e;
        public static final int nameonthedesk=0x7f05001f;
        public static final int needahug=0x7f050020;
        public static final int ninnymuggins=0x7f050021;
        public static final int noitsnotyesitis=0x7f050022;
        public static final int onemoretime=0x7f050023;
        public static final int onlyanelf=0x7f050024;
        public static final int peepshow=0x7f050025;
        public static final int santascoming=0x7f050026;
        public static final int singasong=0x7f050027;
        public static final int sleepokay=0x7f050028;
        public static final int snowberries=0x7f050029;
        public static final int sonofanut=0x7f05002a;
        public static final int thirtyrayspizzas=0x7f05002b;
        public static final int threejobs=0x7f05002c;
        public static final int throwneoflies=0x7f05002d;
        public static final int toooldforthis=0x7f05002e;
        public static final int tuckedin=0x7f05002f;
        public static final int upanddown=0x7f050030;
        public static final int wearebuddies=0x7f050031;
        public static final int wellsnuggle=0x7f050032;
        public static final int whatinthename=0x7f050033;
        public static final int whosentyou=0x7f050034;
        public static final int workclothes=0x7f050035;
        public static final int workshop=0x7f050036;
        public static final int yellowsnow=0x7f050037;
        public static final int youdidit=0x7f050038;
        public static final int yourefast=0x7f050039;
        public static final int youstink=0x7f05003a;
        public static final int youwerefrom=0x7f05003b;
    }
    public static final class string {
        public static final int PREF_SELECTED_SOUNDS=0x7f070002;
        public static final int about=0x7f070005;
        public static final int about_content=0x7f07000b;
        public static final int alarm=0x7f070013;
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
        public static final int message_select_sounds=0x7f070010;
        public static final int no_sounds=0x7f070009;
        public static final int notification=0x7f070012;
        public static final int rate=0x7f070006;
        public static final int rate_link=0x7f07000d;
        public static final int rate_message=0x7f07000c;
        public static final int ringtone=0x7f070011;
        public static final int select_sounds=0x7f07000a;
        public static final int set_as=0x7f070014;
        public static final int settings=0x7f070004;
        public static final int share=0x7f070003;
        public static final int share_message=0x7f070008;
        public static final int share_title=0x7f070007;
        public static final int she_said=0x7f07000f;
        public static final int she_said_=0x7f07000e;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
