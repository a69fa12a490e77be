// Stand-in for the fax service's backend (see StubServer): its in-memory state, seeded from
// seed.txt, and every endpoint the app calls, answered from that state and the request.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

final class Backend {
    /** Every cookie reader of the app looks under this one name. */
    static final String COOKIE_DOMAIN = ".webfax.example", SESSION = "WFSESS";
    static final String INBOX = "0", TRASH = "1";
    static final long LOCK_MS = 30 * 60 * 1000L, OTP_MS = 3 * 60 * 1000L;
    /** A recipient succeeds when its number looks like a dialable fax number, else it fails. */
    static final String DIALABLE = "0\\d{7,11}";
    static final String NO_LOGIN = "로그인이 필요합니다.";
    /** The app's own texts for the legacy login failure codes, used for the JSON login. */
    static final Map<String, String> LOGIN_FAILURES = Map.of(
            "Does not exist ID", "아이디를 확인해 주세요.",
            "Wrong Password", "비밀번호를 확인해 주세요. 5회연속 로그인 실패 시 30분간 로그인 정지됩니다.",
            "Stop member", "정지된 회원입니다.",
            "five count Wrong", "5회이상 로그인에 실패하셨습니다. 30분후에 다시 시도하여 주시기 바랍니다.");

    /** A record kept as the JSON row the app reads; keys starting with "_" are never sent. */
    static final class Row extends LinkedHashMap<String, String> {
    }

    /** One account and its data. */
    static final class User {
        String uid, pw, intID, faxNum, email, mustPwChange;
        List<String> callbacks;
        boolean stopped;
        int failures;
        long lockedUntil, balance;
        final List<Row> folders = new ArrayList<>(), faxes = new ArrayList<>(), rejects = new ArrayList<>(),
                groups = new ArrayList<>(), addrs = new ArrayList<>(), files = new ArrayList<>(), sends = new ArrayList<>();
    }

    /** A stored file (fax TIFF, converted TIFF, preview JPEG or raw upload) and its owner. */
    static final class Doc {
        final String owner;
        final byte[] data;
        final int pages;

        Doc(String owner, byte[] data, int pages) {
            this.owner = owner;
            this.data = data;
            this.pages = pages;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Row> notices = new ArrayList<>(), faqs = new ArrayList<>();
    final Map<String, String[]> webPages = new HashMap<>();
    final Map<String, Doc> docs = new HashMap<>();
    final Map<String, Row> convertJobs = new HashMap<>();
    final Map<String, List<Row>> sendRecipients = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), sessions = new HashMap<>();
    /** SMS codes by sequence number: code, uid, expiry time. */
    final Map<String, String[]> otps = new HashMap<>();
    String lastUser, lastSmsCode, lastMailedPassword;
    int appVersion, pagePrice;
    private int seq = 1000;
    private final SecureRandom random = new SecureRandom();

    Backend(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            User u = users.get(f[1]);
            switch (f[0]) {
                case "app_version": appVersion = Integer.parseInt(f[1]); break;
                case "page_price": pagePrice = Integer.parseInt(f[1]); break;
                case "user":
                    u = new User();
                    u.uid = f[1];
                    u.pw = f[2];
                    u.intID = f[3];
                    u.faxNum = f[4];
                    u.email = f[5];
                    u.callbacks = split(f[6]);
                    u.mustPwChange = f[7];
                    u.stopped = f[8].equals("stopped");
                    users.put(u.uid, u);
                    break;
                case "folder": u.folders.add(row("intFolderID", f[2], "strfoldername", f[3])); break;
                case "fax": {
                    String file = "R" + f[2] + ".tif";
                    byte[] tiff = textTiff(u, file, Integer.parseInt(f[9]), "Fax " + f[2], "From " + f[5], "Received " + f[7]);
                    u.faxes.add(row("intID", f[2], "strSubject", f[4], "strSender_FaxNum", f[5], "ReceiveDate", f[7],
                            "intView", f[8], "strFiles", file, "intPageCount", f[9], "totalCount", "0", "strName", f[6],
                            "intFolderID", f[3], "intFilesize", "" + tiff.length));
                    break;
                }
                case "userfile": {
                    String file = "F" + f[2] + ".tif";
                    byte[] tiff = textTiff(u, file, Integer.parseInt(f[5]), "Saved file " + f[2], "Saved " + f[4]);
                    u.files.add(row("fileintID", f[2], "filesubject", f[3], "fileName", file, "RegDate", f[4],
                            "FileSize", "" + tiff.length));
                    break;
                }
                case "group": u.groups.add(row("groupID", f[2], "strGroupName", f[3])); break;
                case "addr":
                    u.addrs.add(row("intID", f[2], "intRefID", f[3], "strName", f[4], "strcomname", f[5], "strFaxNum", f[6],
                            "strTel", f[7], "strHtel", f[8], "strEmail", f[9]));
                    break;
                case "reject": u.rejects.add(row("intid", f[2], "strRejectNum", f[3], "strcomment", f[4], "RegDate", f[5])); break;
                case "notice":
                    notices.add(row("BRD_SEQ", f[1], "TITLE", f[6], "REG_DATE", f[2], "_new", f[3], "_popupStart", f[4],
                            "_popupEnd", f[5], "_body", f[7]));
                    break;
                case "faq": faqs.add(row("BRD_SEQ", f[1], "TITLE", f[2], "_body", f[3])); break;
                case "page": webPages.put(f[1], new String[] {f[2], f[3]}); break;
                default: throw new IOException("seed.txt: unknown record " + line);
            }
        }
    }

    /** Stores a fax of the given number of pages, each showing the lines and its page number. */
    private byte[] textTiff(User u, String file, int pages, String... lines) throws IOException {
        List<BufferedImage> images = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            List<String> text = new ArrayList<>(List.of(lines));
            text.add("Page " + i + " / " + pages);
            images.add(Pages.textPage(text));
        }
        return store(u, file, Pages.tiff(images), pages);
    }

    Resp serve(Req r) throws IOException {
        switch (r.path) {
            case "new_nokey": return login(r, !r.p("phone_uq_regkey").isEmpty());
            case "nokey": return login(r, false);
            case "notice_popup": return noticePopup(r);
            case "neweventcnt": return newNotices();
            case "notice_list": return list(search(notices, r), r, 20);
            case "faq_list": return list(search(faqs, r), r, 50);
            case "notice_view": return boardPage(notices, r);
            case "faq_view": return boardPage(faqs, r);
            case "pw_search": return pwSearch(r);
            case "pw_reset": return pwReset(r);
            case "mLogout.asp": return logout(r);
            case "latest/app_info.asp": return Resp.text(appVersion + "\n", "text/plain");
            case "multi_pop_slider.asp": return html("모바일 팩스 소식", ul(notices.stream().map(n ->
                    "<a href=\"/notice_view?brd_seq=" + n.get("BRD_SEQ") + "\">" + esc(n.get("TITLE")) + "</a>")));
            case "Page.do": {
                String[] page = webPages.getOrDefault(r.p("menu_id"), new String[] {"안내", "<p>없는 페이지입니다.</p>"});
                return html(page[0], page[1]);
            }
            default:
        }
        User u = user(r);
        if (u == null) {
            return r.path.contains(".") || r.path.equals("appcall") ? html("로그인", "<p>" + NO_LOGIN + "</p>") : answer("-9", NO_LOGIN);
        }
        if (r.path.startsWith("conv/Getpages")) {
            return getPages(u, r);
        }
        if (r.path.startsWith("Filedata/") && !r.path.equals("Filedata/pdf_conv.asp")) {
            return download(u, r.path.substring("Filedata/".length()));
        }
        switch (r.path) {
            case "app_info":
                return answer("1", "OK", "newFaxCnt", "" + newFaxCount(u), "must_pwdchange", u.mustPwChange,
                        "cur_pwdseekemail", u.email);
            // received faxes (D)
            case "receive_folder": return list(u.folders, r, 1000);
            case "receive_folder_manage": return manageFolder(u, r);
            case "receive_list": return faxList(u, r);
            case "receive_read": return withRow(u.faxes, "intID", r.p("faxreceive_intid"), "팩스를 찾을 수 없습니다.",
                    f -> f.put("intView", "1"));
            case "receive_rename": return withRow(u.faxes, "intID", r.p("faxreceive_intid"), "팩스를 찾을 수 없습니다.",
                    f -> f.put("strSubject", r.p("strSubject")));
            case "receive_down": return download(u, r.p("filename"));
            case "receive_folder_change": return changeFolder(u, r);
            case "receive_notcall": return rejectSender(u, r);
            // reject list (E)
            case "notcall_list": return list(u.rejects, r, 1000);
            case "notcall_update": return updateRejects(u, r);
            // address book (F)
            case "address_category": return list(u.groups.stream().map(g -> copy(g, "count", ""
                    + u.addrs.stream().filter(a -> a.get("intRefID").equals(g.get("groupID"))).count()))
                    .collect(Collectors.toList()), r, 1000);
            case "address_list_get_set": return manageGroup(u, r);
            case "address_plist_fragment": return addressList(u, r);
            case "address_plist_get_set": return manageAddress(u, r);
            // sending (G)
            case "callbacknum": return answer("1", "OK", "strFaxNum", u.faxNum, "callbackNum", u.callbacks);
            case "latest_faxnum": return recentNumbers(u);
            case "convert_req": return convertUpload(u, r);
            case "status_chk": {
                Row job = convertJobs.get(r.p("convertid"));
                if (job == null || !job.get("_owner").equals(u.uid)) {
                    return answer("0", "변환 정보를 찾을 수 없습니다.");
                }
                return answer("1", "OK", "convStatus", "2", "convertFilename", job.get("convertFilename"),
                        "filePageCnt", job.get("filePageCnt"), "filesize", job.get("filesize"), "result", "1");
            }
            case "convert_down": return download(u, r.p("convertFilename"));
            case "userfile_convert": {
                Row file = find(u.files, "fileintID", r.p("fileintID"));
                Doc doc = file == null ? null : owned(u, file.get("fileName"));
                return doc == null ? answer("0", "자료보관함에 없는 파일입니다.")
                        : answer("1", "OK", "convertid", convertJob(u, doc.data, doc.pages));
            }
            case "fax_resend": return resend(u, r);
            case "send_cal": return send(u, r, false);
            case "send_req": return send(u, r, true);
            // send results (H)
            case "sendresult_list": return sendList(u, r);
            case "sendresult_rename": return withRow(u.sends, "intID", r.p("faxsend_intid"), "보낸 팩스를 찾을 수 없습니다.",
                    job -> job.put("strSubject", r.p("strSubject")));
            case "sendresult_tiffdown": return download(u, r.p("faxsendfile"));
            case "faxsend_list_detail": return sendDetail(u, r);
            // saved files (I)
            case "userfile_add": return saveToFiles(u, r);
            case "userfile_list": return list(u.files, r, 100);
            case "userfile_upload": return uploadToFiles(u, r);
            case "userfile_rename": return withRow(u.files, "fileintID", r.p("fileintID"), "자료보관함에 없는 파일입니다.",
                    file -> file.put("filesubject", r.p("filesubject")));
            // legacy web flow (J)
            case "appcall": return appcall(u, r);
            case "upload": return legacyUpload(u, r);
            case "upload_exe": return sendPage(u, r);
            case "app_jqm/fax_flist.asp": return html("받은 팩스 폴더", ul(u.folders.stream().map(f ->
                    "<a href=\"/app_jqm/fax_dlist.asp?folder=" + f.get("intFolderID") + "\">" + esc(f.get("strfoldername")) + "</a>")));
            case "app_jqm/fax_dlist.asp": return faxPage(u, r.p("folder").isEmpty() ? INBOX : r.p("folder"));
            case "Filedata/pdf_conv.asp": {
                Doc doc = owned(u, r.p("filename"));
                return doc == null ? html("PDF", "<p>없는 파일입니다.</p>")
                        : new Resp(Pages.pdf(Pages.read(doc.data, true)), "application/pdf");
            }
            default: return answer("-404", "unknown endpoint /" + r.path);
        }
    }

    // ---- session and login (A) ----

    /**
     * The session's user. With no session cookie at all (downloads, uploads, web pages, requests
     * sent before the login's cookies arrived) it is the last user who logged in.
     */
    private User user(Req r) {
        String sid = sessionId(r);
        String uid = sid != null ? sessions.get(sid) : lastUser;
        return uid == null ? null : users.get(uid);
    }

    /** The session cookie's value up to its "&intID=" part. */
    private static String sessionId(Req r) {
        String value = r.cookies.get(SESSION);
        return value == null ? null : value.split("&")[0];
    }

    /**
     * Login by uid/upw or autologin_Token. Answers JSON, or the legacy text that begins with
     * "Login Information", and sets intID then the session cookie, each on its own line. The
     * session value ends in "&intID=<n>" too: the app finds intID by splitting its cookie string
     * on "&", which then works whichever order the client stores the two cookies in (the JDK's
     * HttpURLConnection hands multiple Set-Cookie lines over in reverse).
     */
    private Resp login(Req r, boolean json) {
        String token = r.p("autologin_Token");
        User u = users.get(token.isEmpty() ? r.p("uid") : tokens.getOrDefault(token, ""));
        String failure = checkLogin(u, token.isEmpty() ? r.p("upw") : null);
        if (failure != null) {
            return json ? answer("0", LOGIN_FAILURES.get(failure)) : Resp.text(failure, "text/html");
        }
        if (token.isEmpty()) {
            token = newId();
            tokens.put(token, u.uid);
        }
        String sid = sessionId(r);
        if (sid == null || !u.uid.equals(sessions.get(sid))) {
            sid = newId();
            sessions.put(sid, u.uid);
        }
        lastUser = u.uid;
        Resp resp = json ? answer("1", "OK", "Token", token, "faxNum", u.faxNum)
                : Resp.text("Login Information<br>" + newFaxCount(u) + "<br>" + u.faxNum + "<br>" + u.uid + "<br>" + token
                        + "<br>", "text/html");
        resp.cookies.add("intID=" + u.intID + "; Domain=" + COOKIE_DOMAIN + "; Path=/");
        resp.cookies.add(SESSION + "=" + sid + "&intID=" + u.intID + "; Domain=" + COOKIE_DOMAIN + "; Path=/");
        return resp;
    }

    /** Null when the login may proceed, else the legacy failure text. Five wrong passwords lock it. */
    private String checkLogin(User u, String password) {
        if (u == null) {
            return "Does not exist ID";
        }
        if (u.stopped) {
            return "Stop member";
        }
        if (u.lockedUntil > System.currentTimeMillis()) {
            return "five count Wrong";
        }
        if (password != null && !password.equals(u.pw)) {
            if (++u.failures < 5) {
                return "Wrong Password";
            }
            u.failures = 0;
            u.lockedUntil = System.currentTimeMillis() + LOCK_MS;
            return "five count Wrong";
        }
        u.failures = 0;
        return null;
    }

    /** Ends the cookie's session, or, with no cookie, every session of the last user. */
    private Resp logout(Req r) {
        String sid = sessionId(r);
        String uid = sid != null ? sessions.remove(sid) : lastUser;
        if (sid == null && uid != null) {
            sessions.values().removeIf(uid::equals);
        }
        if (uid != null && uid.equals(lastUser)) {
            lastUser = null;
        }
        return html("로그아웃", "<p>로그아웃되었습니다.</p>");
    }

    private long newFaxCount(User u) {
        return u.faxes.stream().filter(f -> f.get("intView").equals("0") && !f.get("intFolderID").equals(TRASH)).count();
    }

    /** The notice with a popup window: shown ("y") while now lies inside that window. */
    private Resp noticePopup(Req r) {
        String now = now();
        for (Row n : notices) {
            if (!n.get("_popupEnd").isEmpty()) {
                boolean open = now.compareTo(n.get("_popupStart")) >= 0 && now.compareTo(n.get("_popupEnd")) <= 0;
                return answer("1", "OK", "sys_pop", open ? "y" : "n", "url", "https://" + r.host + "/notice_view?brd_seq="
                        + n.get("BRD_SEQ"), "start_day", n.get("_popupStart"), "end_day", n.get("_popupEnd"));
            }
        }
        return answer("1", "OK", "sys_pop", "n", "url", "", "start_day", now, "end_day", now);
    }

    /** The sequence numbers of new notices as one comma-joined string in list[0]. */
    private Resp newNotices() {
        String seqs = notices.stream().filter(n -> n.get("_new").equals("y")).map(n -> n.get("BRD_SEQ"))
                .collect(Collectors.joining(","));
        return seqs.isEmpty() ? noData() : answer("1", "OK", "list", List.of(seqs));
    }

    // ---- password (B) ----

    /** The id is the three id fields joined; on a match a temporary password is "mailed". */
    private Resp pwSearch(Req r) {
        User u = users.get(r.p("struid1") + r.p("struid2") + r.p("struid3"));
        if (u == null || !u.email.equalsIgnoreCase(r.p("stremail").trim())) {
            return answer("0", "no match", "ret", "100", "msg", "아이디와 이메일을 확인해 주세요.");
        }
        u.pw = Integer.toString(100000 + random.nextInt(900000), 36) + random.nextInt(100);
        u.mustPwChange = "2";
        lastMailedPassword = u.pw;
        return answer("1", "OK", "ret", "101", "msg", "임시 비밀번호를 " + u.email + " 로 보냈습니다.");
    }

    /** flag=smsotp_get_by_existemail sends an SMS code; flag=pwd_n_pwdseekemail_change uses it. */
    private Resp pwReset(Req r) {
        if (r.p("flag").equals("smsotp_get_by_existemail")) {
            User u = users.values().stream().filter(x -> x.email.equalsIgnoreCase(r.p("pwdseekemail").trim()))
                    .findFirst().orElse(null);
            if (u == null) {
                return answer("0", "fail", "ret", "fail", "msg", "등록된 이메일이 아닙니다.", "smsotpseq", "");
            }
            String seqNo = next();
            // No text message goes out here, unlike the live service whose answer this copies; the
            // code is only kept in lastSmsCode and otps until it expires or is used.
            lastSmsCode = String.format("%06d", random.nextInt(1000000));
            otps.put(seqNo, new String[] {lastSmsCode, u.uid, "" + (System.currentTimeMillis() + OTP_MS)});
            return answer("1", "OK", "ret", "success", "msg", "인증번호를 문자로 보냈습니다.", "smsotpseq", seqNo);
        }
        if (!r.p("flag").equals("pwd_n_pwdseekemail_change")) {
            return answer("0", "fail", "ret", "fail", "msg", "잘못된 요청입니다.");
        }
        String[] otp = otps.get(r.p("smsotpseq"));
        String msg = null;
        User u = otp == null ? null : users.get(otp[1]);
        if (otp == null || !otp[0].equals(r.p("smsotp")) || System.currentTimeMillis() > Long.parseLong(otp[2])) {
            msg = "인증번호가 올바르지 않습니다.";
        } else if (!u.pw.equals(r.p("nowstrpwd"))) {
            msg = "현재 비밀번호가 맞지 않습니다.";
        } else if (r.p("newstrpwd1").isEmpty()) {
            msg = "새 비밀번호를 입력해 주세요.";
        } else if (!r.p("newstrpwd1").equals(r.p("newstrpwd2"))) {
            msg = "새 비밀번호가 서로 다릅니다.";
        }
        if (msg != null) {
            return answer("0", "fail", "ret", "fail", "msg", msg);
        }
        u.pw = r.p("newstrpwd1");
        u.mustPwChange = "0";
        otps.remove(r.p("smsotpseq"));
        return answer("1", "OK", "ret", "success", "msg", "비밀번호가 변경되었습니다.");
    }

    // ---- notices and FAQ (C) ----

    /** SEARCH_STR matches the title, and the body too unless SEARCH_TYPE is "title". */
    private static List<Row> search(List<Row> rows, Req r) {
        String q = r.p("SEARCH_STR").trim();
        boolean body = !r.p("SEARCH_TYPE").equals("title");
        return filter(rows, n -> n.get("TITLE").contains(q) || body && n.get("_body").contains(q));
    }

    private static Resp boardPage(List<Row> rows, Req r) {
        Row n = find(rows, "BRD_SEQ", r.p("brd_seq"));
        return n == null ? html("안내", "<p>없는 글입니다.</p>")
                : html(n.get("TITLE"), (n.containsKey("REG_DATE") ? "<p>" + n.get("REG_DATE") + "</p>" : "") + n.get("_body"));
    }

    // ---- received faxes (D) and reject list (E) ----

    private Resp manageFolder(User u, Req r) {
        String name = r.p("strFolderName").trim();
        switch (r.p("processkey")) {
            case "add": {
                if (name.isEmpty() || find(u.folders, "strfoldername", name) != null) {
                    return answer("0", name.isEmpty() ? "폴더 이름을 입력해 주세요." : "이미 있는 폴더 이름입니다.");
                }
                String id = next();
                u.folders.add(row("intFolderID", id, "strfoldername", name));
                return answer("1", "폴더를 만들었습니다.", "add_intFolderID", id);
            }
            case "modify": {
                Row folder = userFolder(u, r.p("multi_intid"));
                if (folder == null || name.isEmpty()) {
                    return answer("0", folder == null ? "바꿀 수 없는 폴더입니다." : "폴더 이름을 입력해 주세요.");
                }
                folder.put("strfoldername", name);
                return answer("1", "폴더 이름을 바꿨습니다.");
            }
            case "del": {
                // The faxes of a deleted folder go back to the inbox.
                int deleted = 0;
                for (String id : split(r.p("multi_intid"))) {
                    Row folder = userFolder(u, id);
                    if (folder != null) {
                        u.folders.remove(folder);
                        filter(u.faxes, f -> f.get("intFolderID").equals(id)).forEach(f -> f.put("intFolderID", INBOX));
                        deleted++;
                    }
                }
                return deleted > 0 ? answer("1", "폴더를 지웠습니다.") : answer("0", "지울 수 없는 폴더입니다.");
            }
            default: return answer("0", "잘못된 요청입니다.");
        }
    }

    /** A folder the user made; the inbox and the trash can't be renamed or deleted. */
    private static Row userFolder(User u, String id) {
        return id.equals(INBOX) || id.equals(TRASH) ? null : find(u.folders, "intFolderID", id);
    }

    /** One folder's faxes (inbox by default), newest first as stored; SEARCH_STR matches subject, number or name. */
    private Resp faxList(User u, Req r) {
        String folder = r.p("folderList").isEmpty() ? INBOX : r.p("folderList");
        String q = r.p("SEARCH_STR").trim();
        List<Row> rows = filter(u.faxes, f -> f.get("intFolderID").equals(folder) && (f.get("strSubject").contains(q)
                || f.get("strSender_FaxNum").contains(q.replace("-", "")) || f.get("strName").contains(q)));
        String total = "" + rows.size();
        return list(rows.stream().map(f -> copy(f, "totalCount", total)).collect(Collectors.toList()), r, 10);
    }

    /** Changes the row whose key holds id, or answers "0" with the missing message. */
    private Resp withRow(List<Row> rows, String key, String id, String missing, Consumer<Row> change) {
        Row row = find(rows, key, id);
        if (row == null) {
            return answer("0", missing);
        }
        change.accept(row);
        return answer("1", "OK");
    }

    /** i_fromflag 1 moves faxes, 2 deletes them from the trash for good, 3 empties the trash. */
    private Resp changeFolder(User u, Req r) {
        List<String> ids = split(r.p("i_rc_intID"));
        switch (r.p("i_fromflag")) {
            case "1": {
                String target = r.p("intFolderID");
                if (find(u.folders, "intFolderID", target) == null) {
                    return answer("0", "폴더를 찾을 수 없습니다.");
                }
                filter(u.faxes, f -> ids.contains(f.get("intID"))).forEach(f -> f.put("intFolderID", target));
                return answer("1", "OK");
            }
            case "2":
                u.faxes.removeIf(f -> ids.contains(f.get("intID")) && f.get("intFolderID").equals(TRASH));
                return answer("1", "OK");
            case "3":
                u.faxes.removeIf(f -> f.get("intFolderID").equals(TRASH));
                return answer("1", "OK");
            default: return answer("0", "잘못된 요청입니다.");
        }
    }

    /** Rejects the sender of a fax; TrashMove then moves the fax to the trash, Wiping deletes it. */
    private Resp rejectSender(User u, Req r) {
        Row fax = find(u.faxes, "intID", r.p("multi_intid"));
        if (fax == null) {
            return answer("0", "팩스를 찾을 수 없습니다.");
        }
        if (find(u.rejects, "strRejectNum", fax.get("strSender_FaxNum")) == null) {
            u.rejects.add(row("intid", next(), "strRejectNum", fax.get("strSender_FaxNum"), "strcomment", r.p("comment"),
                    "RegDate", now()));
        }
        if (r.p("processkey").equals("Wiping")) {
            u.faxes.remove(fax);
        } else {
            fax.put("intFolderID", TRASH);
        }
        return answer("1", fax.get("strSender_FaxNum") + " 번호를 수신거부했습니다.");
    }

    private Resp updateRejects(User u, Req r) {
        if (r.p("processkey").equals("del")) {
            List<String> ids = split(r.p("multi_intid"));
            return u.rejects.removeIf(x -> ids.contains(x.get("intid"))) ? answer("1", "OK") : answer("0", "없는 번호입니다.");
        }
        String number = r.p("rejectnum").replace("-", "").trim();
        if (number.isEmpty() || find(u.rejects, "strRejectNum", number) != null) {
            return answer("0", number.isEmpty() ? "번호를 입력해 주세요." : "이미 등록된 번호입니다.");
        }
        u.rejects.add(row("intid", next(), "strRejectNum", number, "strcomment", r.p("comment"), "RegDate", now()));
        return answer("1", "OK");
    }

    // ---- address book (F) ----

    private Resp manageGroup(User u, Req r) {
        String name = r.p("groupName").trim();
        Row group = find(u.groups, "groupID", r.p("groupID"));
        switch (r.p("atype")) {
            case "add":
                if (name.isEmpty() || find(u.groups, "strGroupName", name) != null) {
                    return answer("0", name.isEmpty() ? "그룹 이름을 입력해 주세요." : "이미 있는 그룹 이름입니다.");
                }
                String id = next();
                u.groups.add(row("groupID", id, "strGroupName", name));
                return answer("1", "OK", "groupid", id);
            case "mod":
                if (group == null || name.isEmpty()) {
                    return answer("0", group == null ? "그룹을 찾을 수 없습니다." : "그룹 이름을 입력해 주세요.");
                }
                group.put("strGroupName", name);
                return answer("1", "OK");
            case "del":
                if (group == null) {
                    return answer("0", "그룹을 찾을 수 없습니다.");
                }
                // The entries of a deleted group stay in the book, in no group.
                u.groups.remove(group);
                filter(u.addrs, a -> a.get("intRefID").equals(group.get("groupID"))).forEach(a -> a.put("intRefID", ""));
                return answer("1", "OK");
            default: return answer("0", "잘못된 요청입니다.");
        }
    }

    /** Entries by intID, or by group (empty = all) and searchkey (name, company or any number). */
    private Resp addressList(User u, Req r) {
        String id = r.p("intID"), group = r.p("groupID"), q = r.p("searchkey").trim();
        String digits = q.replace("-", "");
        List<Row> rows = filter(u.addrs, a -> !id.isEmpty() ? a.get("intID").equals(id)
                : (group.isEmpty() || a.get("intRefID").equals(group))
                && (a.get("strName").contains(q) || a.get("strcomname").contains(q) || !digits.isEmpty()
                && (a.get("strFaxNum").contains(digits) || a.get("strTel").contains(digits) || a.get("strHtel").contains(digits))));
        return list(rows.stream().map(a -> copy(a, "groupname", groupName(u, a.get("intRefID")))).collect(Collectors.toList()), r, 20);
    }

    private static String groupName(User u, String groupId) {
        Row g = find(u.groups, "groupID", groupId);
        return g == null ? "" : g.get("strGroupName");
    }

    /** flag 1 adds, 2 updates, 3 deletes, 4 moves an entry; an unknown group id means no group. */
    private Resp manageAddress(User u, Req r) {
        String flag = r.p("flag");
        Row entry = flag.equals("1") ? row("intID", next()) : find(u.addrs, "intID", r.p("addr_intid"));
        if (entry == null) {
            return answer("0", "주소록 정보를 찾을 수 없습니다.");
        }
        switch (flag) {
            case "1": case "2": {
                String fax = r.p("strFaxNum").replace("-", "").trim();
                if (r.p("strName").trim().isEmpty() || fax.isEmpty()) {
                    return answer("0", "이름과 팩스번호를 입력해 주세요.");
                }
                // An unknown group id ("null" from the send-result screens) keeps the entry's group.
                String group = find(u.groups, "groupID", r.p("groupID")) != null ? r.p("groupID") : entry.getOrDefault("intRefID", "");
                entry.putAll(row("intRefID", group, "strName", r.p("strName").trim(), "strcomname", r.p("strcomName"),
                        "strFaxNum", fax, "strTel", r.p("strTel"), "strHtel", r.p("strHtel"), "strEmail", r.p("strEmail")));
                if (flag.equals("1")) {
                    u.addrs.add(entry);
                }
                return answer("1", "OK");
            }
            case "3":
                u.addrs.remove(entry);
                return answer("1", "OK");
            case "4":
                if (find(u.groups, "groupID", r.p("movegroup")) == null) {
                    return answer("0", "그룹을 찾을 수 없습니다.");
                }
                entry.put("intRefID", r.p("movegroup"));
                return answer("1", "OK");
            default: return answer("0", "잘못된 요청입니다.");
        }
    }

    private static Row addressOf(User u, String number) {
        return find(u.addrs, "strFaxNum", number);
    }

    // ---- sending (G) and send results (H) ----

    /** Recent distinct recipient numbers of the user's sends, newest first, at most ten. */
    private Resp recentNumbers(User u) {
        List<Row> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Row job : u.sends) {
            for (Row rc : sendRecipients.get(job.get("intID"))) {
                String n = rc.get("RsvFaxNum");
                if (seen.size() < 10 && !seen.contains(n)) {
                    seen.add(n);
                    Row a = addressOf(u, n);
                    rows.add(row("strFaxNum", n, "strName", a == null ? "" : a.get("strName"),
                            "strcomname", a == null ? "" : a.get("strcomname"), "regdate", job.get("RegDate")));
                }
            }
        }
        return rows.isEmpty() ? answer("-1", "no data", "cnt", "0", "list", rows)
                : answer("1", "OK", "cnt", "" + rows.size(), "list", rows);
    }

    /** convert_req: an uploaded image, TIFF or text file becomes TIFF pages at once. */
    private Resp convertUpload(User u, Req r) throws IOException {
        byte[] data = r.files.get("userfile");
        if (data == null) {
            return answer("0", "파일이 없습니다.");
        }
        try {
            List<BufferedImage> pages = Pages.convert(r.fileNames.get("userfile"), data);
            return answer("1", "ok_reg_success", "convertid", convertJob(u, Pages.tiff(pages), pages.size()));
        } catch (IOException e) {
            return answer("0", e.getMessage());
        }
    }

    /** Records a finished conversion of the TIFF and returns its convertid. */
    private String convertJob(User u, byte[] tiff, int pages) {
        String id = next(), file = "C" + id + ".tif";
        store(u, file, tiff, pages);
        convertJobs.put(id, row("convertFilename", file, "filePageCnt", "" + pages, "filesize", "" + tiff.length, "_owner", u.uid));
        return id;
    }

    /** A received or sent fax's file (ptype 2), copied as a converted file to send again. */
    private Resp resend(User u, Req r) {
        if (!r.p("ptype").equals("2")) {
            return answer("-11", "재전송할 수 없는 팩스입니다.");
        }
        Doc doc = sourceDoc(u, u.faxes, r.p("filename"));
        if (doc == null) { // a sent fax's file, resent or relayed from the send results
            doc = sourceDoc(u, u.sends, r.p("filename"));
        }
        if (doc == null) {
            return answer("-10", "재전송할 팩스 파일을 찾을 수 없습니다.");
        }
        return answer("1", "OK", "filename", convertJobs.get(convertJob(u, doc.data, doc.pages)).get("convertFilename"));
    }

    /**
     * send_cal quotes and send_req submits: pages of the converted files x recipients (typed
     * numbers plus every entry of the chosen groups, each number once) x the page price.
     */
    private Resp send(User u, Req r, boolean submit) {
        Map<String, Row> to = new LinkedHashMap<>();
        for (String n : split(r.p("receivertarget_datastr"))) {
            to.putIfAbsent(n.replace("-", ""), addressOf(u, n.replace("-", "")));
        }
        for (String g : split(r.p("addr_cate_datastr"))) {
            filter(u.addrs, a -> g.equals(a.get("intRefID")) || g.equals(groupName(u, a.get("intRefID"))))
                    .forEach(a -> to.putIfAbsent(a.get("strFaxNum"), a));
        }
        List<String> files = filter(split(r.p("convertFilename_dataStr")), f -> owned(u, f) != null);
        int pages = files.stream().mapToInt(f -> docs.get(f).pages).sum();
        long cost = (long) pages * to.size() * pagePrice;
        if (to.isEmpty() || pages == 0) {
            return answer("0", "받는 번호와 보낼 파일을 확인해 주세요.");
        }
        if (cost > u.balance) {
            return answer("-2", "전송잔액이 부족합니다.", "totalCost", "" + cost);
        }
        if (!submit) {
            return answer("1", "OK", "totalCost", "" + cost, "intPageCount", "" + pages, "intTotalReceiverCount", "" + to.size());
        }
        u.balance -= cost;
        String id = next(), date = now(), title = r.p("faxTitle").trim();
        u.sends.add(0, row("intID", id, "strSubject", title.isEmpty() ? "제목없음" : title, "RsvFaxNum", String.join(",", to.keySet()),
                "RegDate", date, "strFiles", String.join(",", files), "intTotalReceiverCount", "" + to.size(), "intSuccess", "0",
                "intDemoney", "" + cost, "intPageCount", "" + pages, "strState", "", "_sent", "" + System.currentTimeMillis()));
        sendRecipients.put(id, to.keySet().stream().map(n -> row("RsvFaxNum", n, "RsrvDate", date)).collect(Collectors.toList()));
        return answer("1", "OK", "intID", id, "totalCost", "" + cost);
    }

    /**
     * Each recipient with its state: "2" sending until sendDelayMs has passed, then "1" sent for a
     * dialable number, else "0" failed. The address book gives the name, if the number is in it.
     */
    private List<Row> recipients(User u, Row job) {
        boolean done = System.currentTimeMillis() >= Long.parseLong(job.get("_sent")) + StubServer.sendDelayMs;
        List<Row> out = new ArrayList<>();
        for (Row rc : sendRecipients.get(job.get("intID"))) {
            String n = rc.get("RsvFaxNum");
            Row a = addressOf(u, n);
            out.add(row("addr_intID", a == null ? "" : a.get("intID"), "addr_name", a == null ? "" : a.get("strName"),
                    "RsvFaxNum", n, "RsrvDate", rc.get("RsrvDate"), "_state", !done ? "2" : n.matches(DIALABLE) ? "1" : "0"));
        }
        return out;
    }

    private Resp sendList(User u, Req r) {
        String q = r.p("SEARCH_STR").trim();
        List<Row> rows = new ArrayList<>();
        for (Row job : filter(u.sends, j -> j.get("strSubject").contains(q) || j.get("RsvFaxNum").contains(q.replace("-", "")))) {
            List<Row> rs = recipients(u, job);
            long ok = rs.stream().filter(x -> x.get("_state").equals("1")).count();
            boolean sending = rs.stream().anyMatch(x -> x.get("_state").equals("2"));
            String state = sending ? "전송중" : ok == rs.size() ? "전체완료" : ok == 0 ? "실패" : "부분완료";
            rows.add(copy(copy(job, "strState", state), "intSuccess", "" + ok));
        }
        return list(rows, r, 10);
    }

    /** faxsend_subcd 4: up to ten rows per state; 1 sent, 2 sending, 0 failed: that state, paged. */
    private Resp sendDetail(User u, Req r) {
        Row job = find(u.sends, "intID", r.p("faxsend_intid"));
        if (job == null) {
            return noData();
        }
        List<Row> rs = recipients(u, job);
        String sub = r.p("faxsend_subcd");
        if (!sub.equals("4")) {
            return list(filter(rs, x -> x.get("_state").equals(sub)), r, 20);
        }
        Map<String, Object> m = map("dbRet", "1", "dbMsg", "OK");
        String[][] groups = {{"success_list", "1"}, {"yet_list", "2"}, {"fail_list", "0"}};
        for (String[] g : groups) {
            m.put(g[0], filter(rs, x -> x.get("_state").equals(g[1])).stream().limit(10).map(Backend::view).collect(Collectors.toList()));
        }
        return Resp.json(m);
    }

    // ---- saved files (I) ----

    /** userfile_add: type 1 saves a received fax's file, type 2 a sent fax's file. */
    private Resp saveToFiles(User u, Req r) {
        String type = r.p("type");
        Doc doc = type.equals("1") ? sourceDoc(u, u.faxes, r.p("strFileName"))
                : type.equals("2") ? sourceDoc(u, u.sends, r.p("strFileName")) : null;
        if (doc == null) {
            return answer("0", "저장할 팩스 파일을 찾을 수 없습니다.");
        }
        addFile(u, r.p("strTitle"), doc.data, doc.pages);
        return answer("1", "OK");
    }

    /** userfile_upload: the uploaded file, converted as for sending, titled with its name. */
    private Resp uploadToFiles(User u, Req r) throws IOException {
        String name = r.fileNames.get("userfile");
        if (name == null) {
            return answer("0", "파일이 없습니다.");
        }
        try {
            List<BufferedImage> pages = Pages.convert(name, r.files.get("userfile"));
            addFile(u, name.replaceFirst("\\.[^.]*$", ""), Pages.tiff(pages), pages.size());
            return answer("1", "OK");
        } catch (IOException e) {
            return answer("0", e.getMessage());
        }
    }

    private void addFile(User u, String title, byte[] tiff, int pages) {
        String id = next(), file = "F" + id + ".tif";
        store(u, file, tiff, pages);
        u.files.add(0, row("fileintID", id, "filesubject", title, "fileName", file, "RegDate", now(), "FileSize", "" + tiff.length));
    }

    /** The user's stored file of that name, if one of the rows (faxes or sends) lists it. */
    private Doc sourceDoc(User u, List<Row> rows, String name) {
        return rows.stream().anyMatch(x -> split(x.get("strFiles")).contains(name)) ? owned(u, name) : null;
    }

    // ---- legacy web flow and pages (J) ----

    private Resp appcall(User u, Req r) {
        String page = r.p("movepg");
        if (page.startsWith("http")) {
            return html("이동", "<p><a href=\"" + esc(page) + "\">" + esc(page) + "</a></p>");
        }
        switch (page) {
            case "2": return faxPage(u, INBOX);
            case "4": return html("보낸 팩스", ul(u.sends.stream().map(j -> esc(j.get("RegDate") + " " + j.get("strSubject")
                    + " (" + j.get("RsvFaxNum") + ")"))));
            case "5": return html("주소록", ul(u.addrs.stream().map(a -> esc(a.get("strName") + " " + a.get("strFaxNum")))));
            case "6": case "7": return sendPage(u, r);
            case "16": return html("충전", "<p>잔액 " + u.balance + "원</p><p>이 서버에서는 충전할 수 없습니다.</p>");
            default:
                return html("모바일 팩스", ul(Stream.of("2 받은 팩스", "4 보낸 팩스", "5 주소록", "16 충전")
                        .map(m -> "<a href=\"?movepg=" + m.split(" ")[0] + "\">" + m.split(" ")[1] + "</a>")));
        }
    }

    /** The file a legacy upload converted (files, pgcnt in any case, jpgFile), with its preview. */
    private Resp sendPage(User u, Req r) {
        String file = r.p("files"), jpg = r.p("jpgFile"), pages = r.p("pgcnt");
        Doc doc = owned(u, file);
        if (doc == null) {
            return html("팩스 보내기", "<p>보낼 파일이 없습니다.</p>");
        }
        return html("팩스 보내기", "<p>" + esc(file) + " (" + (pages.isEmpty() ? doc.pages : esc(pages)) + "쪽)</p>"
                + (owned(u, jpg) == null ? "" : "<img src=\"/Filedata/" + esc(jpg) + "\" width=\"100%\">"));
    }

    private Resp faxPage(User u, String folder) {
        return html("받은 팩스", ul(filter(u.faxes, f -> f.get("intFolderID").equals(folder)).stream().map(f ->
                "<a href=\"/Filedata/pdf_conv.asp?filename=" + f.get("strFiles") + "\">" + esc(f.get("ReceiveDate") + " "
                        + f.get("strSubject") + " (" + f.get("strSender_FaxNum") + ")") + "</a>")));
    }

    /** upload: keeps the file1 part and answers "<stored name><br><conversion host>". */
    private Resp legacyUpload(User u, Req r) {
        byte[] data = r.files.get("file1");
        if (data == null) {
            return Resp.text("-1<br>파일이 없습니다.\n", "text/html");
        }
        String name = "U" + next() + "_" + r.fileNames.get("file1").replaceAll("[^A-Za-z0-9._]", "_");
        store(u, name, data, 0);
        return Resp.text(name + "<br>" + r.host + "\n", "text/html");
    }

    /** conv/Getpages<mode>.dll: converts an upload; answers "<pages><br><name>.tif<br><name>.jpg<br>" or "-1". */
    private Resp getPages(User u, Req r) {
        Doc upload = owned(u, r.p("FileName"));
        try {
            if (upload == null) {
                throw new IOException("업로드한 파일을 찾을 수 없습니다.");
            }
            List<BufferedImage> pages = Pages.convert(r.p("FileName"), upload.data);
            String base = "G" + next();
            store(u, base + ".tif", Pages.tiff(pages), pages.size());
            store(u, base + ".jpg", Pages.jpeg(pages.get(0)), 1);
            return Resp.text(pages.size() + "<br>" + base + ".tif<br>" + base + ".jpg<br>\n", "text/html");
        } catch (IOException e) {
            return Resp.text("-1<br>" + e.getMessage() + "<br>\n", "text/html");
        }
    }

    // ---- helpers ----

    private byte[] store(User u, String name, byte[] data, int pages) {
        docs.put(name, new Doc(u.uid, data, pages));
        return data;
    }

    private Doc owned(User u, String name) {
        Doc doc = docs.get(name);
        return doc != null && doc.owner.equals(u.uid) ? doc : null;
    }

    /** Raw file bytes with their length; an unknown name gives an empty body. */
    private Resp download(User u, String name) {
        Doc doc = owned(u, name);
        return new Resp(doc == null ? new byte[0] : doc.data, name.endsWith(".jpg") ? "image/jpeg" : "image/tiff");
    }

    /** One page of rows (page from 1, LISTLINE/listLine/pagecnt rows); past the end: -1 "no data". */
    private static Resp list(List<Row> rows, Req r, int defaultLines) {
        int page = number(r.p("page"), 1);
        int lines = number(r.p("listline").isEmpty() ? r.p("pagecnt") : r.p("listline"), defaultLines);
        int from = (page - 1) * lines;
        if (page < 1 || lines < 1 || from >= rows.size()) {
            return noData();
        }
        return answer("1", "OK", "list", rows.subList(from, Math.min(rows.size(), from + lines)).stream()
                .map(Backend::view).collect(Collectors.toList()));
    }

    private static Resp noData() {
        return answer("-1", "no data");
    }

    private static Resp answer(String dbRet, String dbMsg, Object... more) {
        Map<String, Object> m = map("dbRet", dbRet, "dbMsg", dbMsg);
        m.putAll(map(more));
        return Resp.json(m);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Row row(String... kv) {
        Row row = new Row();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        return row;
    }

    private static Row copy(Row row, String key, String value) {
        Row c = new Row();
        c.putAll(row);
        c.put(key, value);
        return c;
    }

    /** The row as sent: without its "_" keys. */
    private static Map<String, String> view(Row row) {
        Map<String, String> m = new LinkedHashMap<>(row);
        m.keySet().removeIf(k -> k.startsWith("_"));
        return m;
    }

    private static Row find(List<Row> rows, String key, String value) {
        return rows.stream().filter(x -> value.equals(x.get(key))).findFirst().orElse(null);
    }

    private static <T> List<T> filter(List<T> rows, Predicate<T> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    /** Comma-separated values, trimmed, empty ones dropped. */
    private static List<String> split(String s) {
        return filter(List.of(s.split(",")), x -> !x.isBlank()).stream().map(String::trim).collect(Collectors.toList());
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String next() {
        return Integer.toString(++seq);
    }

    private String newId() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Resp html(String title, String body) {
        return Resp.text("<!DOCTYPE html><html><head><meta charset=\"euc-kr\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>\n", "text/html");
    }

    private static String ul(Stream<String> items) {
        String li = items.map(s -> "<li>" + s + "</li>").collect(Collectors.joining());
        return li.isEmpty() ? "<p>항목이 없습니다.</p>" : "<ul>" + li + "</ul>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
