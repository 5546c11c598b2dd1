/*
 * Wraps one cached ServerPacket with a dirty flag, a removal flag and a reference count; the
 * constructor stores only the packet, and this class offers no way to clear the removal flag once
 * it is set.
 */
package vrts.nbu.admin.icache;

///////////////////////////////////////////////////////////////////////////
//                                                                      //
//                                  CACHE SUPPORT CLASSES               //
//                                                                      //
//                                                                      //
//////////////////////////////////////////////////////////////////////////

class CacheEntry {

    ServerPacket           serverPacket_ = null;
    boolean                dirtyBit_ = false;
    boolean                removeBit_ = false;
    /**
     * Starts at 0; nothing in this class changes it.
     */
    int                    refCount_ = 0;

    public CacheEntry(int dataType, ServerPacket packet) {
        serverPacket_ = packet;
    }

    public boolean isDirty() {
        return dirtyBit_;
    }

    public void setDirty(boolean dirty) {
        dirtyBit_ = dirty;
    }

    public boolean isRemoved() {
        return removeBit_;
    }

    public void setRemoved() {
        removeBit_ = true;
    }

    public ServerPacket getServerPacket() {
        return serverPacket_;
    }

} // end of class CacheEntry
