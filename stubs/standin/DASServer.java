/*
 * Stand-in for the DAS server of the Chinese Virtual Observatory (its WSRF services are served nowhere these
 * machines reach). The JDK's HTTP server answers the calls of the stand-in DASClient at
 * <server>:<port>/wsrf/services/DASService and /wsrf/services/DASFactoryService, from an H2 database in memory
 * loaded from das-data.sql: one schema a resource, listed in DAS.RESOURCES. Asynchronous jobs run one at a
 * time in the order given; their result files are served at /results/.
 * Start: java standin.DASServer [port], the port 8080 by default.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.wsrf.encoding.ObjectSerializer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DASServer {
	private static final String SERVICE = "/wsrf/services/DASService";
	private static final String[] EXTENSIONS = { "csv", "tsv", "vot" };
	private final String database;
	private final HttpServer http;
	private final Path results = Files.createTempDirectory("das-results");
	private final Map<String, Job> jobs = new ConcurrentHashMap<String, Job>();
	private final Map<String, String> properties = new ConcurrentHashMap<String, String>();
	private final AtomicInteger keys = new AtomicInteger();
	private final ExecutorService runner = Executors.newSingleThreadExecutor();

	private static class Job {
		volatile String status = "Pending", startTime = "", finishTime = "", dataURL = "";
	}

	public static void main(String[] args) throws Exception {
		DASServer server = new DASServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("DAS stand-in server: http://localhost:" + server.getPort() + SERVICE);
	}

	public DASServer(int port) throws IOException, SQLException {
		database = "jdbc:h2:mem:das" + System.identityHashCode(this) + ";DB_CLOSE_DELAY=-1";
		try (Connection connection = DriverManager.getConnection(database)) {
			connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/das-data.sql'");
		}
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext(SERVICE, this::instance);
		http.createContext("/wsrf/services/DASFactoryService", this::factory);
		http.createContext("/results/", this::result);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void factory(HttpExchange exchange) throws IOException {
		String key = String.valueOf(keys.incrementAndGet());
		jobs.put(key, new Job());
		EndpointReferenceType epr = new EndpointReferenceType(address(exchange) + SERVICE, key);
		try {
			send(exchange, 200, ObjectSerializer.toString(epr, DASNamespaces.RESOURCE_REFERENCE));
		} catch (Exception e) {
			send(exchange, 500, e.getMessage());
		}
	}

	private void instance(HttpExchange exchange) throws IOException {
		Map<String, String> in = arguments(exchange);
		String op = String.valueOf(in.get("op"));
		try {
			switch (op) {
			case "ping":
				send(exchange, 200, "DAS");
				return;
			case "updateRP":
				properties.put(in.get("name"), in.get("value"));
				send(exchange, 200, in.get("value"));
				return;
			case "getAllResource":
				send(exchange, 200, metadata("Resources", "Resource", "SELECT * FROM DAS.RESOURCES ORDER BY 1"));
				return;
			case "getMetaTables":
				send(exchange, 200, metadata("Tables", "Table", "SELECT TABLE_NAME \"TableName\", TABLE_TYPE \"TableType\", "
						+ "REMARKS \"Description\" FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? ORDER BY 1", in.get("resource")));
				return;
			case "getMetaColumns":
				send(exchange, 200, metadata("Columns", "Column", "SELECT COLUMN_NAME \"ColumnName\", DATA_TYPE \"DataType\", "
						+ "IS_NULLABLE \"Nullable\", REMARKS \"Description\" FROM INFORMATION_SCHEMA.COLUMNS "
						+ "WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION", in.get("resource"), in.get("table")));
				return;
			case "synchQuery":
				send(exchange, 200, query(in.get("adql"), 2));
				return;
			}
		} catch (SQLException e) {
			send(exchange, 500, e.getMessage());
			return;
		}
		Job job = jobs.get(String.valueOf(in.get("key")));
		if (job == null) {
			send(exchange, 404, "no job resource " + in.get("key"));
			return;
		}
		switch (op) {
		case "asynchQuery":
			String name = "job" + in.get("key") + "." + EXTENSIONS[Integer.parseInt(in.get("format"))];
			String dataURL = address(exchange) + "/results/" + name;
			runner.execute(() -> run(job, in.get("adql"), Integer.parseInt(in.get("format")), name, dataURL));
			send(exchange, 200, job.status);
			break;
		case "getStatus":
			send(exchange, 200, job.status);
			break;
		case "getStartTime":
			send(exchange, 200, job.startTime);
			break;
		case "getFinishTime":
			send(exchange, 200, job.finishTime);
			break;
		case "getDataURL":
			send(exchange, 200, job.dataURL);
			break;
		default:
			send(exchange, 400, "no operation " + op);
		}
	}

	private void run(Job job, String adql, int format, String name, String dataURL) {
		job.startTime = now();
		job.status = "Processing";
		String status = "Completed", content;
		try {
			content = query(adql, format);
		} catch (SQLException e) {
			status = "Error";
			content = e.getMessage();
		}
		try {
			Files.write(results.resolve(name), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			status = "Error";
		}
		job.dataURL = dataURL;
		job.finishTime = now();
		job.status = status;
	}

	private void result(HttpExchange exchange) throws IOException {
		Path file = results.resolve(exchange.getRequestURI().getPath().substring("/results/".length())).normalize();
		if (file.startsWith(results) && Files.isRegularFile(file))
			send(exchange, 200, Files.readString(file));
		else
			send(exchange, 404, "no result " + file.getFileName());
	}

	/** the rows of a metadata query as root, then an element a row, then an element a column */
	private String metadata(String root, String row, String sql, String... parameters) throws SQLException {
		StringBuilder xml = new StringBuilder("<" + root + ">");
		try (Connection connection = DriverManager.getConnection(database);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < parameters.length; i++)
				statement.setString(i + 1, parameters[i]);
			ResultSet rows = statement.executeQuery();
			ResultSetMetaData columns = rows.getMetaData();
			while (rows.next()) {
				xml.append("<" + row + ">");
				for (int i = 1; i <= columns.getColumnCount(); i++)
					element(xml, columns.getColumnLabel(i), rows.getString(i));
				xml.append("</" + row + ">");
			}
		}
		return xml.append("</" + root + ">").toString();
	}

	/** runs the query; its result as CSV (format 0), TSV (1) or VOTable (2) */
	private String query(String adql, int format) throws SQLException {
		String separator = format == 0 ? "," : "\t";
		StringBuilder header = new StringBuilder(), fields = new StringBuilder(), body = new StringBuilder();
		int count = 0;
		try (Connection connection = DriverManager.getConnection(database)) {
			ResultSet rows = connection.createStatement().executeQuery(adql);
			ResultSetMetaData columns = rows.getMetaData();
			for (int i = 1; i <= columns.getColumnCount(); i++) {
				header.append(i > 1 ? separator : "").append(cell(columns.getColumnLabel(i), format));
				fields.append("<FIELD name=\"" + escape(columns.getColumnLabel(i)) + "\" datatype=\""
						+ datatype(columns.getColumnClassName(i)) + "/>");
			}
			for (; rows.next(); count++) {
				StringBuilder line = new StringBuilder();
				for (int i = 1; i <= columns.getColumnCount(); i++) {
					String value = rows.getString(i) == null ? "" : rows.getString(i);
					line.append(i > 1 ? separator : "").append(format == 2 ? "<TD>" + escape(value) + "</TD>" : cell(value, format));
				}
				body.append(format == 2 ? "<TR>" + line + "</TR>\n" : line + "\n");
			}
		}
		if (format != 2)
			return header + "\n" + body;
		// nine nodes before the RESOURCE, the text between elements counted
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VOTABLE version=\"1.1\">\n"
				+ "<DESCRIPTION>ChinaVODAS query result</DESCRIPTION>\n<INFO name=\"QUERY_STATUS\" value=\"OK\"/>\n"
				+ "<INFO name=\"QUERY\" value=\"" + escape(adql) + "\"/>\n<INFO name=\"ROWS\" value=\"" + count + "\"/>\n"
				+ "<RESOURCE><TABLE><DESCRIPTION>" + escape(header.toString()) + "</DESCRIPTION>" + fields
				+ "<DATA><TABLEDATA>\n" + body + "</TABLEDATA></DATA></TABLE></RESOURCE>\n</VOTABLE>\n";
	}

	private static String cell(String value, int format) {
		if (format == 0 && (value.contains(",") || value.contains("\"")))
			return "\"" + value.replace("\"", "\"\"") + "\"";
		return value;
	}

	private static String datatype(String className) {
		switch (className) {
		case "java.lang.Integer":
			return "int\"";
		case "java.lang.Long":
			return "long\"";
		case "java.lang.Float":
			return "float\"";
		case "java.lang.Double":
			return "double\"";
		default:
			return "char\" arraysize=\"*\"";
		}
	}

	private static void element(StringBuilder xml, String name, String text) {
		xml.append("<" + name + ">").append(text == null ? "" : escape(text)).append("</" + name + ">");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String address(HttpExchange exchange) {
		return "http://" + exchange.getRequestHeaders().getFirst("Host");
	}

	private static Map<String, String> arguments(HttpExchange exchange) throws IOException {
		Map<String, String> arguments = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				arguments.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return arguments;
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
