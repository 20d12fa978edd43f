package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment type, which the app no longer uses (it is on
 * androidx). The served ARouter annotation processor looks this type up by name for every @Route
 * and stops when it is missing; nothing in the app extends or creates it.
 */
public class Fragment {
}
