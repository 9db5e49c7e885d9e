// Stand-in for the analytics SDK (Flurry, not served here): a module registered with the agent.
package e.c.a;

public interface d_2 {
}
