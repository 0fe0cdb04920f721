// Stand-in for the DateUtils library code module (b4a.example.dateutils): only _process_globals is called.
package b4a.example;

public class dateutils {
public static String _process_globals() {
return "";
}
}
