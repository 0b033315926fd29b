package com.cyvidor.xycworkfile.Bean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ShareBean {
    @Id(autoincrement = true)
    private Long id;
    @Generated(hash = 627581390)
    public ShareBean(Long id) {
        this.id = id;
    }
    @Generated(hash = 1521733406)
    public ShareBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
