/*
 * Plain holder with no JSON annotations. The event name is given once to the constructor and has
 * no setter. Each parameter stays null until it is set, and its getter returns null until then.
 */
package in.weldalix.advancesalary.beans;

/**
 * One analytics event ("Interaction", "Page Visit"...) with up to eleven string parameters, as
 * AnalyticsHelper.logEvent passes them on.
 */
public class JetAnalyticsModel {
    /**
     * Set only by the constructor, so an instance logs one event name for its whole life.
     */
    private String event;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private String param11;

    /**
     * Only the event is given here; parameters are filled afterwards through their setters, one
     * call per parameter.
     */
    public JetAnalyticsModel(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public String getParam5() {
        return param5;
    }

    public String getParam6() {
        return param6;
    }

    public String getParam7() {
        return param7;
    }

    public String getParam8() {
        return param8;
    }

    public String getParam9() {
        return param9;
    }

    public String getParam10() {
        return param10;
    }

    public String getParam11() {
        return param11;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public void setParam7(String param7) {
        this.param7 = param7;
    }

    public void setParam8(String param8) {
        this.param8 = param8;
    }
}
