// Stand-in for the HttpUtils2 library service module (prism.basedata.httputils2service): nothing to set up, httpjob
// does its own request.
package prism.basedata;

public class httputils2service {
public static String _process_globals() {
return "";
}
}
