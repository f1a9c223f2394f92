/*
 * Subscriber used by KnockLockViewService after it asks for overlay permission. Whatever Boolean
 * arrives, it calls addLockView, which does nothing if the view is attached or its parts are
 * missing.
 */
package midea.woop.knock.lock.service;

class ShowLockCallback implements rx.functions.Action1<Boolean>
{
    ShowLockCallback(KnockLockViewService owner)
    {
        this.owner = owner;
    }

    final KnockLockViewService owner;

    @Override
    public void call(Boolean result)
    {
        owner.addLockView();
    }
}
