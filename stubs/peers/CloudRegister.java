package peers;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud's account registration (api/Account/CheckLoginName, CheckMobilePhone,
 * SendVerificationCode, Register), part of {@link CloudStandIn}. It is not the service: the
 * verification code that would go out by text message is kept in {@link #codes} (what reaches the
 * phone), and a registration whose code matches adds the account that api/Account/Login then
 * accepts. Answers are the app's {ok, msg}; none needs a sign-in.
 */
public class CloudRegister {

    /** The last code sent to each phone number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Each registered account's phone number, by login name. */
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final CloudStandIn cloud;

    public CloudRegister(CloudStandIn cloud) {
        this.cloud = cloud;
        String[] paths = {"api/Account/CheckLoginName", "api/Account/CheckMobilePhone",
                "api/Account/SendVerificationCode", "api/Account/Register"};
        for (String path : paths) {
            cloud.open.add(path);
        }
        cloud.route("POST", paths[0], this::checkName);
        cloud.route("POST", paths[1], this::checkPhone);
        cloud.route("POST", paths[2], this::sendCode);
        cloud.route("POST", paths[3], this::register);
    }

    /** POST api/Account/CheckLoginName?loginName=: ok while the name is free. */
    private Object checkName(CloudStandIn.Request r) {
        boolean taken = cloud.accounts.containsKey(String.valueOf(r.query("loginName")));
        return CloudStandIn.result(!taken, taken ? "The user name is taken" : "");
    }

    /** POST api/Account/CheckMobilePhone?phoneNum=: ok while no account has the number. */
    private Object checkPhone(CloudStandIn.Request r) {
        boolean taken = phones.containsValue(String.valueOf(r.query("phoneNum")))
                || cloud.accounts.containsKey(String.valueOf(r.query("phoneNum")));
        return CloudStandIn.result(!taken, taken ? "The phone number is registered" : "");
    }

    /** POST api/Account/SendVerificationCode?phoneNum=&msgNum=: a new six-digit code for the phone. */
    private Object sendCode(CloudStandIn.Request r) {
        String phone = r.query("phoneNum");
        if (phone == null || phone.length() != 11) {
            return CloudStandIn.result(false, "Wrong phone number");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return CloudStandIn.result(true, "");
    }

    /** POST api/Account/Register {name, pwd (MD5), mobile, vCode, isChina, vProblem, vAnswer, shareCode}. */
    private Object register(CloudStandIn.Request r) {
        String name = r.field("name");
        if (name == null || name.isEmpty() || cloud.accounts.containsKey(name)) {
            return CloudStandIn.result(false, "The user name is taken");
        }
        if ("true".equals(r.field("isChina"))) {
            String code = codes.get(String.valueOf(r.field("mobile")));
            if (code == null || !code.equals(r.field("vCode"))) {
                return CloudStandIn.result(false, "Wrong verification code");
            }
            codes.remove(r.field("mobile"));
        } else if (r.field("vAnswer") == null || r.field("vAnswer").isEmpty()) {
            return CloudStandIn.result(false, "No answer to the security question");
        }
        CloudStandIn.Account account = new CloudStandIn.Account(name, String.valueOf(r.field("pwd")));
        account.shareCode = String.valueOf(r.field("shareCode"));
        cloud.accounts.put(name, account);
        if (r.field("mobile") != null && !r.field("mobile").isEmpty()) {
            phones.put(name, r.field("mobile"));
        }
        return CloudStandIn.result(true, "");
    }
}
