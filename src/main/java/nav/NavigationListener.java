package nav;

/**
 * Marks the screen that hosts the side drawer (MainActivity). It declares no methods.
 */
public interface NavigationListener {
}
