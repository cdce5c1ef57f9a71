public final class Monster4 extends Monster3 {

    public Monster4(short spawnId, int spawnX, int spawnY, ItemRecord record) {
        super(spawnId, spawnX, spawnY);
        this.config = Game.v;
        this.layer = 1;
        this.spriteSize = 6;
        this.recordId = record.a;
        this.id = spawnId;
        this.spawnX = spawnX;
        this.spawnY = spawnY;
        this.posX = spawnX;
        this.posY = spawnY;
        this.homeX = spawnX;
        this.homeY = spawnY;
        this.targetX = spawnX;
        this.targetY = spawnY;
        this.moveFrames = 0;
        this.fadeTimer = 0;
        if (((Config) null).difficulty == 4) {
            this.c(4, 3);
            this.I = 100;
        } else if (((Config) null).difficulty == 6) {
            this.c(3, 3);
            this.I = 26;
        } else {
            this.c(5, 5);
            this.I = 26;
        }
        this.chaseRange = 60;
        this.idleTime = MathTables.c(100, 150);
        this.moveChance = 80;
        this.pathTimeout = 3000;
        this.attackRange = 30;
        this.N = 0;
        if (record.m) {
            this.a(record);
        }
        this.K();
    }

    public final void a(Graphics graphics1) {
        if (!this.bW) {
            graphics1.drawImage(((Renderer) null).dM, this.posX, this.posY, 0x21);
            return;
        }
        if (this.state == 4) {
            if (!this.bT) {
                this.a(graphics1, this.screenX - 1, this.ap, this.bh);
                this.g(graphics1, this.screenX, this.ap - this.aq);
            }
        } else {
            if (!this.bT) {
                this.c(graphics1, 0);
                this.b(graphics1, this.bh);
                this.g(graphics1);
            }
        }
    }

    public final void b() {
        this.z();
        Monster4 self = this;
        if (self.cP) {
            self.q();
            self.posX += self.G;
            self.posY += self.H;
            if (self.G == 0 && self.H == 0) {
                self.c(5, 5);
                self.cP = false;
            }
        } else if (self.K > 5) {
            self.c(5, 5);
        }
        if (self.cP) {
            return;
        }
        if (this.aL > 0) {
            --this.aL;
            this.G = 0;
            this.H = 0;
        } else if (this.state != 4) {
            if (this.bd != null) {
                if (this.state != 2) {
                    this.q();
                }
                if (this.bd.d) {
                    this.bd = null;
                } else if (MathTables.d(this.posX - this.homeX) < this.K
                        && MathTables.d(this.posY - this.homeY) < this.K) {
                    this.bd.c();
                }
            } else if (this.state == 2 || this.state == 3 || this.be != null) {
                if (this.be != null && this.state != 2) {
                    this.state = 2;
                }
            } else if (((Creature) null).a(this)
                    || ((Creature) null).a(this.homeX, this.homeY, this.I,
                    this.extraText) || ((Config) null).difficulty == 6) {
                this.H();
            } else {
                this.posX = this.homeX;
                this.posY = this.homeY;
                this.homeX = this.targetX;
                this.homeY = this.targetY;
                this.G = 0;
                this.H = 0;
                if (this.state != 4) {
                    this.state = 0;
                }
            }
            if (this.state != 2 && this.state != 3) {
                this.b(Game.map.tileAt(this.posX + this.G,
                        this.posY + this.H));
            }
        }
        this.f();
        this.Y();
        super.b();
        this.j();
        this.k();
        if (((Config) null).difficulty != 6) {
            this.R();
        }
        this.aa();
    }

    public final void b(Request outgoingRequest, ObjectList otherPlayerRefs) {
        this.be
                = new SpawnTimer(outgoingRequest, this, otherPlayerRefs)
        ;
        this.p();
        this.state = 2;
    }

    public final void D() {
        if (this.frameIndex > this.cs.length - 1) {
            this.state = 0;
            this.frameIndex = 0;
            this.frame = this.cr[this.frameIndex];
        } else {
            this.frame = this.cs[this.frameIndex];
        }
    }

    public final void Z() {
        if (this.bd != null) {
            this.b(this.bd.c, this.bd.b);
            this.bd.d = true;
        }
    }

    public final void W() {
        int attempt;
        this.cP = true;
        this.targetX = this.posX;
        this.targetY = this.posY;
        this.G = 0;
        this.H = 0;
        this.c(10, 10);
        attempt = 0;
        int terrainType = 0;
        do {
            this.homeX = this.spawnX + MathTables.f(48);
            this.homeY = this.spawnY + MathTables.f(48);
            terrainType = Game.map.tileAt(this.homeX,
                    this.homeY);
            if (terrainType != 1 && terrainType != -1) {
                terrainType = 1;
            } else {
                terrainType = 0;
            }
            attempt = attempt + 1
            ;
            if (attempt > 15) {
                terrainType = 1;
                this.homeX = this.spawnX;
                this.homeY = this.spawnY;
            }
        } while (terrainType == 0);
        // enter from a random side of the visible area
        int side = MathTables.e(2);
        if (side == 0) {
            this.posX = BaseScreen.scroller.x - 30;
        } else {
            this.posX = BaseScreen.scroller.x + GameCanvas2.screenWidth + 30;
        }
        if (this.posX < 0) {
            this.posX = 0;
        }
        if (this.posX > Game.map.width) {
            this.posX = Game.map.width;
        }
        this.posY = this.homeY;
        if (!((Creature) null).a(this.homeX, this.homeY, this.I,
                this.extraText)) {
            this.cP = false;
            this.c(5, 5);
            this.posX = this.homeX;
            this.posY = this.homeY;
        }
    }

    public final void a(ItemRecord record) {
        this.templateId = record.d;
        this.name = record.l;
        if (this.bossLevel > 0) {
            this.name = new StringBuffer()
                    .append(record.l).append(((Strings) null).bossSuffix)
                    .append(this.bossLevel).toString();
        }
        this.kind = record.c;
        this.level = record.e;
        this.power = record.f;
        this.typeId = record.c;
        this.stateKind = record.b;
        this.extraText = record.i;
        this.a(record.g);
        this.b(record.h);
        this.a(record.k);
        if (this.s == 778 || this.s == 781 || this.s == 784
                || this.s == 788 || this.s == 791 || this.s == 794) {
            this.bh = 4;
        } else {
            this.bh = 0;
        }
        this.bW = true;
    }

}
