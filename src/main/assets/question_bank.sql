-- The question bank, run once into the app's database when it is first opened. The tables of the
-- greenDAO entities (app_exam_main, app_exam_sort, app_exam_zx, app_exam_lx) are created by their
-- DAOs before this runs. Each statement ends with ";" at the end of a line.
-- Subjects (TikuID): kmy subject one, kms subject four. Car types (DriveType): xc car, kc bus,
-- hc truck, mtc motorcycle.

-- Questions. Type 1 true/false (answer 正确 or 错误), 2 single choice, 3 multiple choice (letters in
-- A-F order); the options of types 2 and 3 follow the question, each after "<br/>" and its letter.
CREATE TABLE app_exam_base (BaseID TEXT PRIMARY KEY, Question TEXT, Answer TEXT, Type INTEGER, MediaPath TEXT, Analysis TEXT, Description TEXT, Difficulty INTEGER, Score INTEGER);

-- The questions of each special category of groups 100 to 500 (group 600, done and not done, is
-- worked out from the practice answers).
CREATE TABLE app_exam_zx_base (SpeID INTEGER, BaseID TEXT);

-- User data: handed-in mock exams, their scores, and collected questions.
CREATE TABLE app_exam_record (id INTEGER PRIMARY KEY AUTOINCREMENT, TikuID TEXT, Module INTEGER, StartTime INTEGER, ExamIds TEXT, CorrectAnswers TEXT, UserAnswers TEXT);
CREATE TABLE app_exam_result (id INTEGER PRIMARY KEY AUTOINCREMENT, DriveType TEXT, TikuID TEXT, Module INTEGER, Score INTEGER, StartTime INTEGER);
CREATE TABLE app_exam_collect (BaseID TEXT PRIMARY KEY);

INSERT INTO app_exam_base VALUES ('1001', '驾驶机动车在道路上行驶，应当随身携带机动车驾驶证。', '正确', 1, NULL, '随身携带', '驾驶机动车上路，应当随身携带机动车驾驶证。', 1, 20);
INSERT INTO app_exam_base VALUES ('1002', '驾驶人在实习期内驾驶机动车时，应当在车身后部粘贴或者悬挂哪种标志？<br/>A、注意新手标志<br/>B、注意避让标志<br/>C、实习标志<br/>D、注意车距标志', 'C', 2, NULL, '实习期', '实习期内驾驶机动车，应当在车身后部粘贴或者悬挂统一式样的<b>实习标志</b>。', 2, 20);
INSERT INTO app_exam_base VALUES ('1003', '图中标志表示前方是十字交叉路口。', '正确', 1, 'aq_tp1003.png', '看标志形状', '这是十字交叉路口标志，提醒前方是十字交叉路口，注意横向来车。', 4, 20);
INSERT INTO app_exam_base VALUES ('1004', '机动车在高速公路上行驶，车速超过每小时100公里时，应当与同车道前车保持多少米以上的距离？<br/>A、50米<br/>B、80米<br/>C、100米<br/>D、150米', 'C', 2, NULL, '车速对距离', '车速超过每小时100公里时，应当与同车道前车保持100米以上的距离。', 3, 20);
INSERT INTO app_exam_base VALUES ('1005', '下列哪些情形不得驾驶机动车？<br/>A、饮酒后<br/>B、服用国家管制的精神药品后<br/>C、过度疲劳时<br/>D、驾驶证在有效期内', 'ABC', 3, NULL, '影响安全驾驶', '饮酒、服用国家管制的精神药品或者麻醉药品，或者过度疲劳影响安全驾驶的，不得驾驶机动车。', 5, 20);
INSERT INTO app_exam_base VALUES ('1006', '遇到交通信号灯黄灯持续闪烁时，驾驶人应当注意瞭望，确认安全后通过。', '正确', 1, NULL, '黄灯闪烁', '黄灯持续闪烁，提示车辆、行人通行时注意瞭望，确认安全后通过。', 1, 20);
INSERT INTO app_exam_base VALUES ('1007', '圆形红色信号灯亮时表示什么？<br/>A、准许通行<br/>B、禁止通行<br/>C、警示<br/>D、加速通过', 'B', 2, NULL, '红灯停', '红灯亮时，禁止车辆通行。', 1, 20);
INSERT INTO app_exam_base VALUES ('1008', '驾驶公路客运车辆载人不得超过核定的人数。', '正确', 1, NULL, '核定人数', '公路客运车辆载客不得超过核定的载客人数。', 2, 20);
INSERT INTO app_exam_base VALUES ('1009', '驾驶摩托车时，驾驶人和乘坐人员应当按规定戴安全头盔。', '正确', 1, NULL, '安全头盔', '驾驶摩托车，驾驶人和乘坐人员应当按规定戴安全头盔。', 1, 20);
INSERT INTO app_exam_base VALUES ('4001', '雾天行车时，应当开启雾灯和危险报警闪光灯。', '正确', 1, NULL, '雾天开灯', '雾天能见度低，开启雾灯和危险报警闪光灯，便于其他车辆和行人发现。', 4, 20);
INSERT INTO app_exam_base VALUES ('4002', '雨天行车，遇到撑雨伞走路的行人时应当怎样做？<br/>A、连续鸣喇叭<br/>B、减速慢行，耐心避让<br/>C、加速绕行<br/>D、从行人身边快速通过', 'B', 2, NULL, '让行人', '撑伞的行人视线受阻，应当减速慢行，耐心避让。', 2, 20);
INSERT INTO app_exam_base VALUES ('4003', '机动车在高速公路上发生故障时，以下做法正确的是？<br/>A、开启危险报警闪光灯<br/>B、在来车方向150米以外设置警告标志<br/>C、车上人员迅速转移到右侧路肩上或者应急车道内<br/>D、在车后站立等待救援', 'ABC', 3, NULL, '开灯、设标志、转移', '应当开启危险报警闪光灯，在来车方向150米以外设置警告标志，车上人员迅速转移到右侧路肩上或者应急车道内。', 5, 20);
INSERT INTO app_exam_base VALUES ('4004', '行车中轮胎突然爆裂时，驾驶人应当紧急制动，迅速停车。', '错误', 1, NULL, '爆胎不急刹', '爆胎后紧急制动容易使车辆失控，应当握稳方向盘，松抬加速踏板，平稳减速。', 3, 20);
INSERT INTO app_exam_base VALUES ('4005', '夜间在没有路灯的道路上会车时，应当在距对方来车多远时改用近光灯？<br/>A、50米以外<br/>B、100米以外<br/>C、150米以外<br/>D、200米以外', 'C', 2, NULL, '150米', '夜间会车，应当在距相对方向来车150米以外改用近光灯。', 2, 20);
INSERT INTO app_exam_base VALUES ('4006', '驾驶机动车进入隧道前应当减速并开启前照灯。', '正确', 1, NULL, '隧道开灯', '隧道内光线暗，进入前应当减速并开启前照灯。', 1, 20);
INSERT INTO app_exam_base VALUES ('4007', '在冰雪路面上行驶时，以下哪些做法正确？<br/>A、降低车速<br/>B、加大跟车距离<br/>C、避免急转方向<br/>D、紧急制动', 'ABC', 3, NULL, '慢、远、稳', '冰雪路面附着力小，应当降低车速，加大跟车距离，避免急转方向和紧急制动。', 3, 20);
INSERT INTO app_exam_base VALUES ('4008', '驾驶摩托车转弯时应当怎样做？<br/>A、提前减速，靠右侧缓行<br/>B、加速转弯<br/>C、单手扶把<br/>D、占用对向车道', 'A', 2, NULL, '减速转弯', '转弯时应当提前减速，靠右侧缓行。', 2, 20);

-- Chapters of each bank.
INSERT INTO app_exam_sort (TikuID, SortID, SortName, DriveType) VALUES ('kmy', 1, '道路交通安全法律、法规和规章', 'xc'), ('kmy', 2, '交通信号', 'xc'), ('kmy', 1, '道路交通安全法律、法规和规章', 'kc'), ('kmy', 2, '交通信号', 'kc'), ('kmy', 1, '道路交通安全法律、法规和规章', 'hc'), ('kmy', 2, '交通信号', 'hc'), ('kmy', 1, '道路交通安全法律、法规和规章', 'mtc'), ('kmy', 2, '交通信号', 'mtc');
INSERT INTO app_exam_sort (TikuID, SortID, SortName, DriveType) VALUES ('kms', 1, '安全行车常识', 'xc'), ('kms', 2, '恶劣气候和复杂道路条件下驾驶常识', 'xc'), ('kms', 3, '紧急情况下避险常识', 'xc'), ('kms', 1, '安全行车常识', 'kc'), ('kms', 2, '恶劣气候和复杂道路条件下驾驶常识', 'kc'), ('kms', 3, '紧急情况下避险常识', 'kc'), ('kms', 1, '安全行车常识', 'hc'), ('kms', 2, '恶劣气候和复杂道路条件下驾驶常识', 'hc'), ('kms', 3, '紧急情况下避险常识', 'hc'), ('kms', 1, '安全行车常识', 'mtc'), ('kms', 2, '恶劣气候和复杂道路条件下驾驶常识', 'mtc'), ('kms', 3, '紧急情况下避险常识', 'mtc');

-- The questions of each bank, in order, with their chapters.
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kmy', 1, 0, '1001', 'xc'), ('kmy', 1, 0, '1002', 'xc'), ('kmy', 2, 0, '1003', 'xc'), ('kmy', 1, 0, '1004', 'xc'), ('kmy', 1, 0, '1005', 'xc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kmy', 1, 0, '1001', 'kc'), ('kmy', 2, 0, '1003', 'kc'), ('kmy', 1, 0, '1005', 'kc'), ('kmy', 2, 0, '1007', 'kc'), ('kmy', 1, 0, '1008', 'kc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kmy', 1, 0, '1001', 'hc'), ('kmy', 2, 0, '1003', 'hc'), ('kmy', 1, 0, '1004', 'hc'), ('kmy', 1, 0, '1005', 'hc'), ('kmy', 1, 0, '1008', 'hc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kmy', 2, 0, '1003', 'mtc'), ('kmy', 1, 0, '1005', 'mtc'), ('kmy', 2, 0, '1006', 'mtc'), ('kmy', 2, 0, '1007', 'mtc'), ('kmy', 1, 0, '1009', 'mtc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kms', 2, 0, '4001', 'xc'), ('kms', 2, 0, '4002', 'xc'), ('kms', 3, 0, '4003', 'xc'), ('kms', 3, 0, '4004', 'xc'), ('kms', 1, 0, '4005', 'xc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kms', 2, 0, '4001', 'kc'), ('kms', 2, 0, '4002', 'kc'), ('kms', 3, 0, '4003', 'kc'), ('kms', 1, 0, '4006', 'kc'), ('kms', 2, 0, '4007', 'kc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kms', 2, 0, '4001', 'hc'), ('kms', 3, 0, '4003', 'hc'), ('kms', 3, 0, '4004', 'hc'), ('kms', 1, 0, '4005', 'hc'), ('kms', 1, 0, '4006', 'hc');
INSERT INTO app_exam_main (TikuID, SortID, Taxi, BaseID, DriveType) VALUES ('kms', 2, 0, '4001', 'mtc'), ('kms', 3, 0, '4003', 'mtc'), ('kms', 3, 0, '4004', 'mtc'), ('kms', 2, 0, '4007', 'mtc'), ('kms', 1, 0, '4008', 'mtc');

-- Special categories: 100 difficulty, 200 knowledge point, 300 question type, 400 content,
-- 500 answer type, 600 done or not done.
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (101, '简单题', 100), (102, '一般题', 100), (103, '较难题', 100), (104, '易错题', 100), (105, '难题', 100);
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (201, '驾驶证和机动车管理', 200), (202, '交通信号', 200), (203, '安全行车', 200), (204, '恶劣条件下驾驶', 200), (205, '紧急避险', 200);
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (301, '判断题', 300), (302, '单选题', 300), (303, '多选题', 300);
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (401, '文字题', 400), (402, '图片题', 400);
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (501, '答案为正确', 500), (502, '答案为错误', 500), (503, '答案为选项', 500);
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES (601, '已做题', 600), (602, '未做题', 600);

-- Groups 100 to 500 follow from the question columns; knowledge points are listed.
INSERT INTO app_exam_zx_base (SpeID, BaseID) SELECT 100 + Difficulty, BaseID FROM app_exam_base;
INSERT INTO app_exam_zx_base (SpeID, BaseID) SELECT 300 + Type, BaseID FROM app_exam_base;
INSERT INTO app_exam_zx_base (SpeID, BaseID) SELECT CASE WHEN MediaPath IS NULL THEN 401 ELSE 402 END, BaseID FROM app_exam_base;
INSERT INTO app_exam_zx_base (SpeID, BaseID) SELECT CASE Answer WHEN '正确' THEN 501 WHEN '错误' THEN 502 ELSE 503 END, BaseID FROM app_exam_base;
INSERT INTO app_exam_zx_base (SpeID, BaseID) VALUES (201, '1001'), (201, '1002'), (201, '1008'), (201, '1009'), (202, '1003'), (202, '1006'), (202, '1007'), (203, '1004'), (203, '1005'), (203, '4005'), (203, '4006'), (203, '4008'), (204, '4001'), (204, '4002'), (204, '4007'), (205, '4003'), (205, '4004');
