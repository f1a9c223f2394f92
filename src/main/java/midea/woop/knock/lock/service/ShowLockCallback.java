package midea.woop.knock.lock.service;

class ShowLockCallback implements e.d.b_2<Boolean>
{
    ShowLockCallback(KnockLockViewService owner)
    {
        this.owner = owner;
    }

    final KnockLockViewService owner;

    @Override
    public void a(Boolean result)
    {
        owner.addLockView();
    }
}
