package com.cyvidor.xycworkfile.Bean.SQL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchBean {
    @Id(autoincrement = true)
    private Long id;
    @Generated(hash = 1409342263)
    public SearchBean(Long id) {
        this.id = id;
    }
    @Generated(hash = 1838934458)
    public SearchBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
