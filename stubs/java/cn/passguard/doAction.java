// Stand-in for cn.passguard.doAction of the PassGuard secure-keyboard SDK (not served by any registry):
// the callback run when the secure keyboard shows or hides.
package cn.passguard;

public interface doAction {
    void doActionFunction();
}
