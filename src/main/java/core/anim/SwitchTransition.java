package core.anim;

import com.transitionseverywhere.Rotate;

/**
 * The rotation both language switch buttons play when they are turned by another half turn.
 */
public class SwitchTransition extends Rotate {
}
