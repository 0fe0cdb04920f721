// Stand-in for the DBUtils library code module (prism.basedata.dbutils): only _process_globals is called.
package prism.basedata;

public class dbutils {
public static String _process_globals() {
return "";
}
}
