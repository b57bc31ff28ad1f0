// Stand-in launcher (no outside service): starts every stand-in server on free loopback ports (cloud back office, pay centre, front desk, ESC/POS and label printers) for the tests and the start command.
package com.callerex.yidianhd.standin;

import java.io.IOException;

/**
 * StandIns.start() starts them all; the app is then pointed at them through its own settings:
 * Common.domain = domain(), serverUrl = serverUrl() (it holds "v2", which Common.isV2 reads),
 * scmUrl, memberUrl, payUrl; prefs "caimomo" qiantai.address/qiantai.port = frontDeskAddress()/
 * frontDeskPort(), bianqian.ip/bianqian.port = "127.0.0.1"/label.port(). The network printer's
 * port is in the base data (BasePrinter IPAddress 127.0.0.1, ComPort = escPos.port()).
 */
public final class StandIns {
    public final Seed seed;
    public final CloudServer cloud;
    public final PayCentre pay;
    public final FrontDesk frontDesk;
    public final TcpPrinter escPos;
    public final TcpPrinter label;

    private StandIns(Seed seed) throws IOException {
        this.seed = seed;
        escPos = new TcpPrinter("escpos-printer").start();
        label = new TcpPrinter("label-printer").start();
        seed.printerPort = escPos.port();
        cloud = new CloudServer(seed).startServer();
        pay = new PayCentre(seed).startServer();
        frontDesk = new FrontDesk(seed).startServer();
    }

    public static StandIns start() throws IOException {
        return new StandIns(Seed.load());
    }

    /** Common.domain: the cloud's host root, http://127.0.0.1:PORT (Retrofit paths with a leading "/" go here). */
    public String domain() {
        return cloud.base();
    }

    /** Common.serverUrl: http://127.0.0.1:PORT/v2/qiantaiweb/ (callers append "/AjaxHandler.ashx"). */
    public String serverUrl() {
        return cloud.base() + "/v2/qiantaiweb/";
    }

    public String scmUrl() {
        return cloud.base() + "/scmweb/";
    }

    public String memberUrl() {
        return cloud.base() + "/memberweb/";
    }

    /** Common.payUrl: http://127.0.0.1:PORT/pay/ (the hub is payUrl + "PayCenter"); see PayCentre for the "/pay". */
    public String payUrl() {
        return pay.base() + "/pay/";
    }

    public String frontDeskAddress() {
        return "127.0.0.1";
    }

    public int frontDeskPort() {
        return frontDesk.port();
    }

    public void stop() throws IOException {
        cloud.stop();
        pay.stop();
        frontDesk.stop();
        escPos.stop();
        label.stop();
    }

    /** The start command's servers: starts them, prints where they are, runs until killed. */
    public static void main(String[] args) throws Exception {
        StandIns s = start();
        System.out.println("domain=" + s.domain());
        System.out.println("serverUrl=" + s.serverUrl());
        System.out.println("scmUrl=" + s.scmUrl());
        System.out.println("memberUrl=" + s.memberUrl());
        System.out.println("payUrl=" + s.payUrl());
        System.out.println("qiantai.address=" + s.frontDeskAddress());
        System.out.println("qiantai.port=" + s.frontDeskPort());
        System.out.println("escpos.port=" + s.escPos.port());
        System.out.println("bianqian.ip=127.0.0.1");
        System.out.println("bianqian.port=" + s.label.port());
        System.out.println("store=" + s.seed.storeId() + " group=" + s.seed.groupId() + " staff=" + s.seed.staffUserId() + "/" + s.seed.staffPassword());
        Thread.currentThread().join();
    }
}
