package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Account endpoints of the vendor server stand-in: codes, login by code, password or third-party
 * id, user info, passwords, bound phone and e-mail, third-party bindings, account log-off,
 * feedback, notices, app version and image upload.
 */
public final class AccountRoutes {

    /** Login types of LoginParams: 0 by verification code, 1 by password, others third-party. */
    static final int BY_CODE = 0;
    static final int BY_PASSWORD = 1;

    private AccountRoutes() {
    }

    static void register(VendorServer s) {
        s.open("GET", "/api/user/smscode", r -> {
            s.issueCode(require(r.q("mobile"), "mobile"));
            return "ok";
        });
        s.open("GET", "/api/user/emailcode", r -> {
            s.issueCode(require(r.q("email"), "email"));
            return "ok";
        });
        s.open("POST", "/api/user/login", r -> login(s, r.json()));
        s.open("POST", "/api/user/isregister", r -> {
            JsonObject p = r.json();
            String account = s.store.findThird(p.get("logintype").getAsInt(), str(p, "openid"));
            JsonObject bean = new JsonObject();
            bean.addProperty("isreg", account != null);
            bean.addProperty("newUser", false);
            if (account != null) {
                bean.addProperty("token", s.issueToken(account));
                bean.add("region", s.store.user(account).get("region"));
            }
            return bean;
        });
        s.route("GET", "/api/user/info", r -> userInfo(r.user()));
        s.route("POST", "/api/user/edit", r -> {
            JsonObject user = r.user();
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (!e.getValue().isJsonNull() && editable(e.getKey())) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            return "ok";
        });
        s.open("GET", "/api/user/validcode", r -> {
            String code = r.q("code");
            boolean ok = s.checkCode(r.q("account"), code);
            if (!ok && r.account != null) {
                ok = s.checkCode(str(r.user(), "phone"), code) || s.checkCode(str(r.user(), "email"), code);
            }
            if (!ok) {
                throw new VendorServer.Failure("verification code error");
            }
            return "ok";
        });
        s.route("GET", "/api/user/validpwdcode", r -> {
            // OriginPwdActivity sends the current password under "code"
            String password = str(r.user(), "_password");
            if (password == null || !password.equals(r.q("code"))) {
                throw new VendorServer.Failure("password error");
            }
            return "ok";
        });
        s.route("POST", "/api/user/setpassword", r -> {
            r.user().addProperty("_password", require(str(r.json(), "passwd"), "passwd"));
            return "ok";
        });
        s.open("POST", "/api/user/forgotpassword", r -> {
            JsonObject p = r.json();
            String account = str(p, "account");
            if (!s.checkCode(account, str(p, "vcode"))) {
                throw new VendorServer.Failure("verification code error");
            }
            String id = accountOf(s, account);
            if (id == null) {
                throw new VendorServer.Failure("account not registered");
            }
            s.store.user(id).addProperty("_password", require(str(p, "passwd"), "passwd"));
            s.dropTokensOf(id);
            return "ok";
        });
        s.route("POST", "/api/user/changemobile", r -> changeAccount(s, r, "phone", str(r.json(), "newphone")));
        s.route("POST", "/api/user/changeemail", r -> changeAccount(s, r, "email", str(r.json(), "newemail")));
        s.route("GET", "/api/user/thirdlist", r -> s.store.list(r.account, "third"));
        s.route("GET", "/api/user/cancelthird", r -> {
            int type = r.qInt("logintype", -1);
            JsonArray third = s.store.list(r.account, "third");
            for (int i = third.size() - 1; i >= 0; i--) {
                if (third.get(i).getAsJsonObject().get("logintype").getAsInt() == type) {
                    third.remove(i);
                }
            }
            return "ok";
        });
        s.route("POST", "/api/user/bondthird", r -> {
            JsonObject p = r.json();
            String other = s.store.findThird(p.get("logintype").getAsInt(), str(p, "openid"));
            if (other != null && !other.equals(r.account)) {
                throw new VendorServer.Failure("bound to another account");
            }
            if (other == null) {
                s.store.list(r.account, "third").add(third(p.get("logintype").getAsInt(), str(p, "openid")));
            }
            return "ok";
        });
        s.route("POST", "/api/user/logoff", r -> {
            s.dropTokensOf(r.account);
            s.store.deleteUser(r.account);
            return "ok";
        });
        s.route("GET", "/api/user/logoffapply", r -> {
            JsonObject user = r.user();
            String secret = r.q("password");
            boolean ok = secret != null && (secret.equals(str(user, "_password"))
                    || s.checkCode(str(user, "phone"), secret) || s.checkCode(str(user, "email"), secret));
            if (!ok) {
                throw new VendorServer.Failure("password or code error");
            }
            user.addProperty("logoffstatus", 1);
            user.addProperty("logoffdate", new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
            return "ok";
        });
        s.route("GET", "/api/user/cancellogoff", r -> {
            r.user().addProperty("logoffstatus", 0);
            r.user().remove("logoffdate");
            return "ok";
        });
        s.route("POST", "/api/feedback/add", r -> {
            JsonObject f = r.json();
            if (str(f, "feedback") == null || str(f, "feedback").isEmpty()) {
                throw new VendorServer.Failure("feedback is empty");
            }
            f.addProperty("createtime", System.currentTimeMillis() / 1000);
            s.store.list(r.account, "feedback").add(f);
            return "ok";
        });
        // The newest version published for the customer; the app compares it with its own.
        s.open("GET", "/api/app/version", r -> {
            JsonObject newest = null;
            for (JsonElement e : s.store.list(null, "appversion")) {
                JsonObject v = e.getAsJsonObject();
                String customer = str(v, "customerno");
                if ((customer == null || customer.equals(r.q("customerno")))
                        && (newest == null || compare(str(v, "version"), str(newest, "version")) > 0)) {
                    newest = v;
                }
            }
            if (newest == null) {
                throw new VendorServer.Failure("no version published");
            }
            return newest;
        });
        s.open("GET", "/api/notice/list", r -> {
            int page = Math.max(1, r.qInt("page", 1));
            int size = Math.max(1, r.qInt("pagesize", 10));
            JsonArray notices = s.store.list(null, "notice");
            JsonArray rows = new JsonArray();
            for (int i = notices.size() - 1 - (page - 1) * size; i >= 0 && rows.size() < size; i--) {
                rows.add(notices.get(i));
            }
            if (r.account != null) {
                r.user().addProperty("newnotify", 0);
            }
            JsonObject body = new JsonObject();
            body.addProperty("page", page);
            body.addProperty("totalpages", (notices.size() + size - 1) / size);
            body.add("rows", rows);
            return body;
        });
        s.route("POST", "/img/upload", r -> {
            Map.Entry<String, byte[]> file = r.part("file");
            if (file == null) {
                throw new VendorServer.Failure("no file");
            }
            JsonObject pic = new JsonObject();
            pic.addProperty("picurl", s.putFile(r.account + "-" + System.nanoTime() + "-" + file.getKey(), file.getValue()));
            return pic;
        });
    }

    /** Publishes an app version (as the vendor's console would); its file is served for download. */
    public static void publishApp(VendorServer s, String customerno, String version, String content, byte[] apk) {
        JsonObject v = new JsonObject();
        v.addProperty("customerno", customerno);
        v.addProperty("version", version);
        v.addProperty("downurl", s.putFile("app-" + version + ".apk", apk));
        v.addProperty("filesize", String.valueOf(apk.length));
        v.addProperty("ismandatoryupgrade", 0);
        v.addProperty("dupdatecontent", content);
        s.store.list(null, "appversion").add(v);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", s.store.list(null, "notice").size() + 1);
        notice.addProperty("notifyid", s.store.list(null, "notice").size() + 1);
        notice.addProperty("notifytype", 1);
        notice.addProperty("notify", v.toString());
        notice.addProperty("notifydate", String.valueOf(System.currentTimeMillis() / 1000));
        s.store.list(null, "notice").add(notice);
        for (String account : s.store.accounts()) {
            s.store.user(account).addProperty("newnotify", 1);
        }
    }

    private static Object login(VendorServer s, JsonObject p) {
        int type = p.has("logintype") ? p.get("logintype").getAsInt() : BY_CODE;
        String phone = str(p, "phone");
        String account;
        boolean created = false;
        if (type == BY_CODE) {
            if (!s.checkCode(phone, str(p, "vcode"))) {
                throw new VendorServer.Failure("verification code error");
            }
            account = accountOf(s, phone);
            if (account == null) {
                account = s.store.createUser(newUser(phone, null, null, 0));
                created = true;
            }
            if (str(p, "openid") != null && !str(p, "openid").isEmpty()) {
                s.store.list(account, "third").add(third(p.get("logintype").getAsInt(), str(p, "openid")));
            }
        } else if (type == BY_PASSWORD) {
            account = accountOf(s, phone);
            String password = account == null ? null : str(s.store.user(account), "_password");
            if (password == null || !password.equals(str(p, "passwd"))) {
                throw new VendorServer.Failure("wrong account or password");
            }
        } else {
            String openid = require(str(p, "openid"), "openid");
            account = s.store.findThird(type, openid);
            if (account == null) {
                account = s.store.createUser(newUser(null, str(p, "nickname"), str(p, "avatar"),
                        p.has("gender") ? p.get("gender").getAsInt() : 0));
                s.store.list(account, "third").add(third(type, openid));
                created = true;
            }
        }
        JsonObject user = s.store.user(account);
        JsonObject token = new JsonObject();
        token.addProperty("token", s.issueToken(account));
        token.add("region", user.get("region"));
        token.addProperty("isreg", true);
        token.addProperty("newUser", created);
        return token;
    }

    private static JsonObject newUser(String account, String nickname, String avatar, int gender) {
        JsonObject u = new JsonObject();
        if (account != null) {
            u.addProperty(account.contains("@") ? "email" : "phone", account);
        }
        u.addProperty("nickname", nickname != null ? nickname : account);
        u.addProperty("avatar", avatar);
        u.addProperty("gender", gender);
        // ProfileInfoView parses the birthday (seconds): 1 January 1990 until the user sets one
        u.addProperty("birthday", "631152000");
        u.addProperty("region", "CHN");
        u.addProperty("height", 170);
        u.addProperty("weight", 60);
        u.addProperty("steptarget", 8000);
        u.addProperty("distancetarget", 5);
        u.addProperty("consumetarget", 300);
        u.addProperty("timetarget", 30);
        u.addProperty("standtimes", 12);
        u.addProperty("watertarget", 2000);
        u.addProperty("defaultwatertarget", 2000);
        u.addProperty("logoffstatus", 0);
        u.addProperty("newnotify", 0);
        return u;
    }

    /** The user record as UserInfo: no private keys, with passwordsetting and the BMI worked out. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        info.addProperty("passwordsetting", user.has("_password"));
        double h = user.get("height").getAsDouble() / 100;
        if (h > 0) {
            info.addProperty("bmi", Math.round(user.get("weight").getAsDouble() / (h * h) * 10) / 10.0);
        }
        if (user.has("birthday") && !user.get("birthday").isJsonNull() && !str(user, "birthday").isEmpty()) {
            long birth = Long.parseLong(str(user, "birthday"));
            info.addProperty("age", (int) ((System.currentTimeMillis() / 1000 - birth) / (365.25 * 24 * 3600)));
        }
        return info;
    }

    private static boolean editable(String key) {
        switch (key) {
            case "phone": case "email": case "token": case "region": case "passwordsetting":
            case "logoffstatus": case "logoffdate": case "newnotify": case "isreg": case "newUser":
            case "bmi": case "age":
                return false;
            default:
                return !key.startsWith("_");
        }
    }

    private static Object changeAccount(VendorServer s, VendorServer.Request r, String key, String value) {
        require(value, key);
        if (!s.checkCode(value, str(r.json(), "vcode"))) {
            throw new VendorServer.Failure("verification code error");
        }
        String other = accountOf(s, value);
        if (other != null && !other.equals(r.account)) {
            throw new VendorServer.Failure("already used by another account");
        }
        r.user().addProperty(key, value);
        return "ok";
    }

    static String accountOf(VendorServer s, String account) {
        String id = s.store.find("phone", account);
        return id != null ? id : s.store.find("email", account);
    }

    private static JsonObject third(int type, String openid) {
        JsonObject t = new JsonObject();
        t.addProperty("logintype", type);
        t.addProperty("openid", openid);
        t.addProperty("iseable", true);
        return t;
    }

    /** Compares dotted versions numerically; a missing version is the lowest. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String require(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new VendorServer.Failure(name + " is empty");
        }
        return value;
    }
}
