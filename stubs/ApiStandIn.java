// Stand-in for the four public web APIs that data/api/RetrofitClient.kt calls (zodiac fortune, recipe
// query, yes/no and quote), which cannot be reached here. It is not part of the app: run it with
//   java stubs/ApiStandIn.java PORT
// and start the app with -Dmyapp.api.base=http://127.0.0.1:PORT/ . It listens on loopback only and
// answers with JSON of the shapes the app's response classes declare, computed from each request.
// PORT 0 picks a free port; the first line printed names the port in use.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Serves HTTP on the loopback address, at the port given as the first argument or at a free port
 * when no argument is given, and prints one line naming the port once it is listening. The handle
 * method routes each request by its path: four paths get JSON built by string concatenation from
 * the decoded query, and any other path gets a 404 body. Zodiac scores come from a Random seeded
 * with the sign plus today's date, so they repeat within a day. Yes/no answers and quotes come
 * from one shared unseeded Random. Text values pass through field, which escapes backslashes,
 * quotes and newlines.
 */
public class ApiStandIn {

    /** Recipe entries: name, materials (yuanliao), seasonings (tiaoliao), steps (zuofa). */
    private static final String[][] RECIPES = {
        {"番茄炒鸡蛋", "番茄,2个；鸡蛋,3个", "盐,少许；糖,1勺", "第1步：番茄切块，鸡蛋打散\n第2步：热油炒蛋盛出\n第3步：炒番茄出汁后倒回鸡蛋"},
        {"土豆烧排骨", "排骨,500克；土豆,2个", "生抽,2勺；冰糖,5颗", "1.排骨焯水\n2.炒糖色后下排骨\n3.加土豆和水炖40分钟"},
        {"青椒炒猪肉", "猪肉,200克；青椒,2个", "生抽,1勺；淀粉,少许", "1、猪肉切丝上浆\n2、滑炒肉丝盛出\n3、炒青椒后倒回肉丝"},
        {"蘑菇炖鸡肉", "鸡肉,半只；蘑菇,100克", "姜,3片；盐,适量", "鸡肉焯水；与蘑菇姜片同炖1小时；出锅前加盐"},
        {"萝卜炖牛肉", "牛肉,500克；萝卜,1根", "八角,2个；料酒,1勺", "第一步：牛肉切块焯水\n第二步：加八角料酒炖1小时\n第三步：下萝卜再炖20分钟"},
        {"黄瓜拌豆腐", "黄瓜,1根；豆腐,1块", "醋,1勺；香油,少许", "1.豆腐焯水切丁\n2.黄瓜拍碎\n3.加醋和香油拌匀"},
        {"红烧带鱼", "带鱼,500克", "生抽,2勺；姜,3片", "1、带鱼切段煎黄\n2、加生抽姜片和水\n3、小火收汁"},
        {"韭菜虾仁粉丝", "韭菜,1把；虾仁,150克；粉丝,1把", "盐,适量", "粉丝泡软；虾仁炒至变色；下韭菜粉丝翻炒加盐"},
        {"鱼香茄子", "茄子,2根", "豆瓣酱,1勺；醋,1勺；糖,1勺", "第1步：茄子切条过油\n第2步：炒香豆瓣酱\n第3步：下茄子和调好的鱼香汁"},
        {"白菜冬瓜汤", "白菜,半棵；冬瓜,300克", "盐,适量", "1.冬瓜切片\n2.水开下冬瓜白菜\n3.煮10分钟加盐"},
        {"西兰花炒玉米", "西兰花,1颗；玉米粒,100克", "盐,适量", "西兰花掰小朵焯水；与玉米粒同炒；加盐出锅"},
        {"羊肉炖豆角", "羊肉,300克；豆角,200克", "葱姜,适量；生抽,1勺", "1、羊肉切块焯水\n2、加葱姜炖40分钟\n3、下豆角炖熟"},
        {"可乐鸡翅", "鸡翅,8个；可乐,1罐", "生抽,1勺；姜,3片", "第1步：鸡翅划刀焯水\n第2步：煎至两面金黄\n第3步：倒入可乐炖15分钟收汁"},
    };

    private static final String[][] QUOTES = {
        {"人生如逆旅，我亦是行人。", "临江仙", "苏轼"},
        {"路漫漫其修远兮，吾将上下而求索。", "离骚", "屈原"},
        {"山重水复疑无路，柳暗花明又一村。", "游山西村", "陆游"},
        {"千里之行，始于足下。", "道德经", null},
    };

    private static final String[] COLORS = {"暖橙", "天蓝", "草绿", "淡紫", "米白", "珊瑚"};
    private static final String[] ANSWERS = {"yes", "no", "maybe"};
    private static final Random RANDOM = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiStandIn::handle);
        server.start();
        System.out.println("ApiStandIn listening on port " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        switch (path) {
            case "/constellation/getAll": body = zodiac(query.getOrDefault("consName", "")); break;
            case "/fapigx/caipu/query": body = recipes(query.getOrDefault("word", "")); break;
            case "/api": body = yesNo(); break;
            case "/": body = quote(); break;
            default: status = 404; body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Scores are fixed for a sign on a date, from 20% to 99%. */
    private static String zodiac(String sign) {
        String date = LocalDate.now().toString();
        Random seeded = new Random((sign + date).hashCode());
        int all = 20 + seeded.nextInt(80), love = 20 + seeded.nextInt(80);
        int work = 20 + seeded.nextInt(80), money = 20 + seeded.nextInt(80), health = 20 + seeded.nextInt(80);
        return "{\"resultcode\":\"200\",\"reason\":\"success\",\"error_code\":0,\"result\":{"
            + field("name", sign) + "," + field("datetime", date) + ","
            + field("all", all + "%") + "," + field("color", COLORS[seeded.nextInt(COLORS.length)]) + ","
            + "\"number\":" + (1 + seeded.nextInt(9)) + ","
            + field("QFriend", "狮子座") + "," + field("summary", sign + "今天综合指数 " + all + "%") + ","
            + field("health", health + "%") + "," + field("love", love + "%") + ","
            + field("money", money + "%") + "," + field("work", work + "%") + "}}";
    }

    /** The entries whose name holds word; none found answers error code 10 with no result. */
    private static String recipes(String word) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < RECIPES.length; i++) {
            String[] r = RECIPES[i];
            if (word.isEmpty() || !r[0].contains(word)) continue;
            items.add("{\"id\":" + (i + 1) + ",\"type_id\":1," + field("type_name", "家常菜") + ","
                + field("cp_name", r[0]) + "," + field("yuanliao", r[1]) + "," + field("tiaoliao", r[2]) + ","
                + field("zuofa", r[3]) + "," + field("texing", "") + "," + field("tishi", "") + "}");
        }
        if (items.isEmpty()) return "{\"error_code\":10,\"reason\":\"查询不到相关信息\",\"result\":null}";
        return "{\"error_code\":0,\"reason\":\"success\",\"result\":{\"curpage\":1,\"allnum\":" + items.size()
            + ",\"list\":[" + String.join(",", items) + "]}}";
    }

    private static String yesNo() {
        String answer = ANSWERS[RANDOM.nextInt(ANSWERS.length)];
        return "{" + field("answer", answer) + ",\"forced\":false," + field("image", "") + "}";
    }

    private static String quote() {
        String[] q = QUOTES[RANDOM.nextInt(QUOTES.length)];
        return "{" + field("hitokoto", q[0]) + "," + field("from", q[1]) + ","
            + "\"from_who\":" + (q[2] == null ? "null" : "\"" + q[2] + "\"") + "," + field("type", "d") + "}";
    }

    private static String field(String name, String value) {
        String escaped = value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
        return "\"" + name + "\":\"" + escaped + "\"";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }
}
