package com.pelsania.kungkung.model;

public class AlarmVO
{
    private int stateClss;            //알람 상태 ( ON : 1 / OFF : 0)
    private int clearClss;            //미세먼지 알람 단계 (좋아요 : 1 , 보통 : 2, 나쁨 : 3) id.rb_check_group_01
    private int substateClss;         //붉은 미세먼지 알람 동작 상태(ON : 1 / OFF : 0) id.swc_switch_btn_06 [rb_check_group_07]
    private int iconClass;            //위젯 아이콘( 그라데이션 : 1, 투명 : 2) [id.rb_check_group_05]
    private int itemClss;             //미세먼지 정보 종류( 미세먼지 : 1 , 초미세먼지 : 2) [id.rb_check_group_03]
    private int locaClss;             //위치 정보 업데이트 (실시간 : 1, 별도 정하기 : 2) id.rb_check_group_04
    private int refreshTime;          //자동 갱신 단위 (실시간, 30분, 1시간, 2시간, 3시간 ~  ) // 정책적으로 (30분)으로 정한다.
    public AlarmVO()
    {
       this(1,1,1,1,1,1,30);
    }
    public AlarmVO(int stateClss, int clearClss, int substateClss, int iconClass, int itemClass, int locaClss, int refreshTime)
    {
        this.stateClss = stateClss;
        this.clearClss = clearClss;
        this.substateClss = substateClss;
        this.iconClass = iconClass;
        this.itemClss = itemClass;
        this.locaClss = locaClss;
        this.refreshTime = refreshTime;
    }

    public int getStateClss() {
        return stateClss;
    }

    public void setStateClss(int stateClss) {
        this.stateClss = stateClss;
    }

    public int getClearClss() {
        return clearClss;
    }

    public void setClearClss(int clearClss) {
        this.clearClss = clearClss;
    }

    public int getSubstateClss() {
        return substateClss;
    }

    public void setSubstateClss(int substateClss) {
        this.substateClss = substateClss;
    }

    public int getIconClass() {
        return iconClass;
    }

    public void setIconClass(int iconClass) {
        this.iconClass = iconClass;
    }

    public int getItemClss() {
        return itemClss;
    }

    public void setItemClss(int itemClss) {
        this.itemClss = itemClss;
    }

    public int getLocaClss() {
        return locaClss;
    }

    public void setLocaClss(int locaClss) {
        this.locaClss = locaClss;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }
}
