/*
 * Builds the reply that Jsb.send turns into JSON and sends to script under event, with id matching
 * it to its request. The shorter overloads pass their defaults on to the four-argument error or
 * the three-argument ok.
 */
package me.valnovik.cc2d.jsb;

/**
 * A code of Jsb.CODE_OK means success. Error overloads without a code use Jsb.CODE_ERR. ok
 * leaves msg null, and error leaves data null.
 */
public class JsbResponse {

    public static JsbResponse error(String event, String id, int code, String msg) {
        JsbResponse r = new JsbResponse();
        r.event = event;
        r.id = id;
        r.code = code;
        r.msg = msg;
        return r;
    }

    public static JsbResponse error(String event, String id, int code) {
        return error(event, id, code, null);
    }

    public static JsbResponse error(String event, String id, String msg) {
        return error(event, id, Jsb.CODE_ERR, msg);
    }

    /**
     * Uses both defaults, so the reply has code CODE_ERR (-1) and no msg.
     */
    public static JsbResponse error(String event, String id) {
        return error(event, id, Jsb.CODE_ERR);
    }

    public static JsbResponse ok(String event, String id, Object data) {
        JsbResponse r = new JsbResponse();
        r.event = event;
        r.id = id;
        r.code = Jsb.CODE_OK;
        r.data = data;
        return r;
    }

    /**
     * The reply has code 0 and no data.
     */
    public static JsbResponse ok(String event, String id) {
        return ok(event, id, null);
    }

    public int code;
    public Object data;
    public String event;
    public String id;
    public String msg;
}
